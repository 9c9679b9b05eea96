/*
 * Puts the same text into both text and summary and leaves the other fields null.
 */
package com.quararen.lib_multi_share.content

/** 纯文字分享 */
class ShareContentText(text: String) : BaseShareContent(MediaType.TEXT) {
    init {
        this.text = text
        this.summary = text
    }
}
