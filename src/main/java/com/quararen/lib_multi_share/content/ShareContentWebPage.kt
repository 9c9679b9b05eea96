/*
 * Copies the web page arguments into the base fields: the summary also serves as text, the link as
 * both url and targetUrl, and thumbBytes shrinks the thumbnail bitmap.
 */
package com.quararen.lib_multi_share.content

import android.graphics.Bitmap

/**
 * 网页分享。参数依 IcedShare 的传法：标题、摘要文字、网页链接、缩略图、缩略图地址。
 */
class ShareContentWebPage(
    title: String?,
    summary: String?,
    targetUrl: String?,
    thumb: Bitmap?,
    imageUrl: String?
) : BaseShareContent(MediaType.WEBPAGE) {
    init {
        this.title = title
        this.text = summary
        this.summary = summary
        this.url = targetUrl
        this.targetUrl = targetUrl
        this.imageUrl = imageUrl
        this.thumbData = thumbBytes(thumb)
    }
}
