/*
 * Reading emojiBean returns the inherited msg's emojiBean; a null msg throws.
 */
package com.quararen.base.been.im

//表情
class EmojiItemMsg : MsgBean() {
    var emojiBean: EmojiItemBean? = null
        get() = msg!!.emojiBean
}
