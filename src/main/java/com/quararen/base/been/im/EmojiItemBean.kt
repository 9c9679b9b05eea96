package com.quararen.base.been.im

/**
 * An emoji; emoji_result is the outcome of a game emoji (dice, ...).
 */
class EmojiItemBean {
    var emoji_id: Int = 0
    var emoji_group_id: Int = 0
    var emoji_icon: String = ""
    var emoji_text: String = ""
    var emoji_result: Int = 0
}
