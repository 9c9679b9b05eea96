/*
 * Holds a reassignable list of EmojiGroupBean entries under emoji_list.
 */
package com.quararen.base.been.im

data class EmojiBean (
    var emoji_list:List<EmojiGroupBean>
)
