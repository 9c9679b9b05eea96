/*
 * Turns share content into a WeChat SendMessageToWX request and turns the result code back into
 * listener calls. isSupported accepts exactly the three media types that buildMediaObject maps to
 * SDK objects, so checking it first avoids sending a request whose mediaObject is null. A single
 * shared instance is exposed through the companion object.
 */
package com.quararen.lib_multi_share.platform.wx

import android.util.Log

import com.quararen.lib_multi_share.BaseListener
import com.quararen.lib_multi_share.PlatformType
import com.quararen.lib_multi_share.content.BaseShareContent
import com.quararen.lib_multi_share.content.MediaType
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

/**
 * 微信分享辅助类，封装分享参数生成和分享结果处理
 */
class WxShareHelper private constructor() {

    fun isSupported(type: MediaType): Boolean =
        type == MediaType.WEBPAGE || type == MediaType.TEXT || type == MediaType.IMAGE

    fun buildRequest(
        content: BaseShareContent,
        type: PlatformType
    ): SendMessageToWX.Req {
        // Title, text and thumbnail are set on the message for every type; for TEXT the text
        // appears both as the description and as the text object's body.
        val message = WXMediaMessage().also {
            it.title = content.title
            it.description = content.text
            it.mediaObject = buildMediaObject(content)
            it.thumbData = content.thumbData
        }
        // Only PlatformType.WEIXIN selects the chat session; any other platform type selects the
        // timeline scene.
        val scene = if (type == PlatformType.WEIXIN)
            SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        return SendMessageToWX.Req().also {
            // The current time in milliseconds serves as the transaction id.
            it.transaction = System.currentTimeMillis().toString()
            it.message = message
            it.scene = scene
        }
    }

    /**
     * Returns null for a null or unsupported type, which is why callers check isSupported first.
     */
    private fun buildMediaObject(content: BaseShareContent): WXMediaMessage.IMediaObject? {
        when (content.type) {
            MediaType.WEBPAGE -> {
                val object1 = WXWebpageObject()
                object1.webpageUrl = content.url
                return object1
            }

            MediaType.IMAGE -> {
                val object1 = WXImageObject()
                object1.imagePath = content.imagePath
                return object1
            }
            MediaType.TEXT -> {
                val object1 = WXTextObject()
                object1.text = content.text
                return object1
            }

            else -> return null
        }
    }

    fun handleResponse(resp: BaseResp, listener: BaseListener?) {
        // Stays empty for unrecognized codes, so the debug log then shows no text; in that case
        // the listener receives errCode and errStr instead.
        var message = ""
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                message = "分享成功"
                listener?.onSuccess()
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                message = "分享取消"
                listener?.onCancel()
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                message = "分享被拒绝"
                listener?.onError("发送被拒绝")
            }
            BaseResp.ErrCode.ERR_SENT_FAILED -> {
                message = "分享失败"
                listener?.onError("发送失败")
            }
            else -> {
                listener?.onError("未知错误 code:" + resp.errCode + ",message:" + resp.errStr)
            }
        }
        Log.d("WxShareHelper-------->", "<---------->$message")
    }

    companion object {
        @JvmField
        val instance = WxShareHelper()
    }

}
