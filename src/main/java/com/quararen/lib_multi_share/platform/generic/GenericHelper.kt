package com.quararen.lib_multi_share.platform.generic

import android.content.Intent
import android.net.Uri
import com.quararen.lib_multi_share.content.BaseShareContent
import com.quararen.lib_multi_share.content.MediaType
import java.io.File

/** 系统分享：文字与图片交给系统的分享面板 */
object GenericHelper {

    fun isSupported(type: MediaType): Boolean = type == MediaType.TEXT || type == MediaType.IMAGE

    fun createIntent(content: BaseShareContent): Intent? {
        return when (content.type) {
            MediaType.TEXT -> Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, content.text)
            }, content.title)
            MediaType.IMAGE -> content.imagePath?.let {
                Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                    type = "image/*"
                    putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(it)))
                }, content.title)
            }
            else -> null
        }
    }
}
