/*
 * Holds the fields that share targets read; subclasses fill them in init according to the media
 * type they pass up.
 */
package com.quararen.lib_multi_share.content

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/**
 * 各平台分享所读的内容；子类按内容类型填写。
 */
open class BaseShareContent(val type: MediaType?) {
    var title: String? = null
    var text: String? = null
    var summary: String? = null
    var url: String? = null
    var targetUrl: String? = null
    var imageUrl: String? = null
    var imagePath: String? = null
    var imageLocalUrl: String? = null
    var thumbData: ByteArray? = null

    companion object {
        /** 微信缩略图不得超过 32K：缩到 120 像素见方后以 JPEG 压缩 */
        fun thumbBytes(bitmap: Bitmap?): ByteArray? {
            bitmap ?: return null
            // Scales to exactly 120 by 120 whatever the aspect ratio, so a 1080 by 720 bitmap is
            // stretched into a square before the quality-80 JPEG step.
            val thumb = Bitmap.createScaledBitmap(bitmap, 120, 120, true)
            val out = ByteArrayOutputStream()
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, out)
            return out.toByteArray()
        }
    }
}
