/*
 * Checks which content QQ can share and builds the Bundles that the Tencent share calls take, each
 * tagged with a req_type. createShareBundle serves QQ friend shares: it picks a web page or image
 * bundle and then adds title and summary. createDefaultBundle and createMultiImageBundle serve
 * Qzone web page and image posts.
 */
package com.quararen.lib_multi_share.platform.qq

import android.os.Bundle
import com.quararen.lib_multi_share.ShareListener
import com.quararen.lib_multi_share.content.BaseShareContent
import com.quararen.lib_multi_share.content.MediaType
import com.quararen.lib_multi_share.content.ShareContentWebPage
import com.quararen.lib_multi_share.content.ShareContextPic
import java.io.File

object QQShareHelper {

    fun isSupportedType(type: MediaType): Boolean {
        return when (type) {
            MediaType.WEBPAGE, MediaType.IMAGE -> true
            else -> false
        }
    }

    fun createShareBundle(content: BaseShareContent, listener: ShareListener): Bundle? {
        var bundle: Bundle? = null
        bundle = when (content.type) {
            MediaType.WEBPAGE -> createWebPageBundle(content as ShareContentWebPage)
            MediaType.IMAGE -> {
                // An oversized image returns the still-null bundle at once, which skips the title
                // and summary step.
                if (checkImageSize(content.imageLocalUrl, listener)) {
                    createPicBundle(content as ShareContextPic)
                } else {
                    return bundle
                }
            }
            else -> {
                // Any type other than web page or image yields null, which the caller treats as
                // nothing to share.
                null
            }
        }
        bundle?.run {
            putString("title", content.title)
            putString("summary", content.summary)
        }
        return bundle
    }


    fun createDefaultBundle(content: BaseShareContent): Bundle? {
        val params = Bundle()
        // The Qzone web page bundle takes a list, even for a single image URL.
        val list = arrayListOf(content.imageUrl)
        params.putInt("req_type", 1)
        params.putString("title", content.title)
        params.putString("summary", content.summary)
        params.putString("targetUrl", content.targetUrl)
        params.putStringArrayList("imageUrl", list)
        return params
    }

    fun createMultiImageBundle(content: BaseShareContent): Bundle? {
        val params = Bundle()
        params.putInt("req_type", 3)
        params.putString("summary", content.summary)
        // The cast throws when imageLocalUrl is null.
        val list = arrayListOf(content.imageLocalUrl as String)
        params.putStringArrayList("imageUrl", list)
        return params
    }

    fun createWebPageBundle(content: ShareContentWebPage): Bundle {
        val params = Bundle()
        params.putInt("req_type", 1)
        params.putString("targetUrl", content.targetUrl)
        params.putString("imageUrl", content.imageUrl)
        return params
    }

    fun createPicBundle(content: ShareContextPic): Bundle {
        val params = Bundle()
        params.putInt("req_type", 5)
        params.putString("imageLocalUrl", content.imageLocalUrl)
        return params
    }

    /**
     * Returns true when no local path is given, so nothing is checked. A missing file has length 0
     * and also passes.
     */
    fun checkImageSize(imageLocalUrl: String?, listener: ShareListener): Boolean {
        return imageLocalUrl?.let {
            val imageSize = File(imageLocalUrl).length()
            // qq好友分享或qq空间分享只能分享小于5M的本地图片
            if (imageSize >= (5 * 1024 * 1024).toLong()) {
                listener.onError("MSG_SHARE_IMAGE_TOO_LARGE_ERROR")
                false
            } else {
                true
            }
        } ?: true
    }


}
