/*
 * Writes the bitmap as a PNG into the app's cache and points imagePath and imageLocalUrl at that
 * file, or at extra when no bitmap is given.
 */
package com.quararen.lib_multi_share.content

import android.app.Activity
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * 图片分享：位图先存为本地文件（各平台都按本地路径分享）；没有位图时 extra 即图片路径。
 */
class ShareContextPic(picture: Bitmap?, extra: String?, activity: Activity) : BaseShareContent(MediaType.IMAGE) {
    init {
        val path = if (picture != null) {
            // The external cache is preferred when present; the current millisecond time in the
            // name gives successive shares separate files.
            val file = File(activity.externalCacheDir ?: activity.cacheDir, "share_${System.currentTimeMillis()}.png")
            FileOutputStream(file).use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file.absolutePath
        } else {
            extra
        }
        imagePath = path
        imageLocalUrl = path
        // Null when only extra is given, because thumbBytes returns null for a null bitmap.
        thumbData = thumbBytes(picture)
    }
}
