package com.quararen.base.been.im

/**
 * A group of emojis, in pages (emoji_item), and its tab icon.
 */
class EmojiGroupBean {
    var emoji_group_id: Int = 0
    var emoji_group_icon: String = ""
    var emoji_item: List<List<EmojiItemBean>> = ArrayList()
    var isSelect: Boolean = false
}
