/*
 * Builds a system chooser intent for text or image content. isSupported tells callers which media
 * types createIntent handles; any other type, or an image with no imagePath, yields null.
 */
package com.quararen.lib_multi_share.platform.generic

import android.content.Intent
import androidx.core.content.FileProvider
import com.fenrinor.mediapicker.ImageChooseHelper
import com.quararen.ut.AppCache
import com.quararen.lib_multi_share.content.BaseShareContent
import com.quararen.lib_multi_share.content.MediaType
import java.io.File

/** 系统分享：文字与图片交给系统的分享面板 */
object GenericHelper {

    fun isSupported(type: MediaType): Boolean = type == MediaType.TEXT || type == MediaType.IMAGE

    fun createIntent(content: BaseShareContent): Intent? {
        return when (content.type) {
            // content.title becomes the chooser's title; ShareContentText sets no title, so that
            // title is null.
            MediaType.TEXT -> Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, content.text)
            }, content.title)
            // An image share needs imagePath; when it is null, let is skipped and createIntent
            // returns null.
            MediaType.IMAGE -> content.imagePath?.let {
                Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                    type = "image/*"
                    // a file's content URI, which the chosen app is allowed to read
                    putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(AppCache.getContext(), ImageChooseHelper.authority(), File(it)))
                    // Without this flag the receiving app could not open the content URI put into
                    // EXTRA_STREAM.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }, content.title)
            }
            else -> null
        }
    }
}
