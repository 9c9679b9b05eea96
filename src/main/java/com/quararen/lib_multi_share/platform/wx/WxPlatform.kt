/*
 * Implements IPlatform for WeChat. attach checks that an app id is configured and that the client
 * is installed. login, share and pay each create a fresh IWXAPI, register the app id and send an
 * SDK request. The caller's listener is kept in one field until onResponse has the SDK parse the
 * callback Intent. The result is then routed to pay handling, WxLoginHelper or WxShareHelper,
 * after which the activity is finished and the listener cleared. A second request made before the
 * first response arrives replaces the earlier listener.
 */
package com.quararen.lib_multi_share.platform.wx

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.quararen.lib_multi_share.BaseListener
import com.quararen.lib_multi_share.IPlatform
import com.quararen.lib_multi_share.IcedShareConfiguration
import com.quararen.lib_multi_share.IcedSharePlatformConfig
import com.quararen.lib_multi_share.LoginListener
import com.quararen.lib_multi_share.PayListener
import com.quararen.lib_multi_share.PlatformType
import com.quararen.lib_multi_share.ShareListener
import com.quararen.lib_multi_share.content.BaseShareContent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WxPlatform(
    private val context: Context,
    private val configuration: IcedShareConfiguration
) : IPlatform {

    /**
     * Set by login, share and pay, then read and nulled by onResponse; null means no request is
     * pending.
     */
    private var listener: BaseListener? = null
    /**
     * onResponse passes a SendAuth response to WxLoginHelper only when its getType() equals
     * authRespType, and a share response to WxShareHelper only when it equals shareRespType.
     */
    private val authRespType = 1
    private val shareRespType = 2

    override fun attach(context: Context) {
        // Fails fast on a missing or empty app id; if there is no WEIXIN config at all,
        // getPlatformConfig throws first.
        if (getPlatformConfig()[IcedSharePlatformConfig.appIdKey].isNullOrEmpty()) {
            throw IllegalArgumentException("weixinAppId未初始化")
        }
        if (!createApi().isWXAppInstalled) {
            throw IllegalArgumentException("当前设备未安装微信")
        }
    }

    override fun login(activity: Activity, listener: LoginListener) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // Each request registers the app id on its own new instance before calling sendReq; the
        // listener is stored only after sending.
        createApi()
            .also {
                it.registerApp(getPlatformConfig()[IcedSharePlatformConfig.appIdKey])
                it.sendReq(req)
            }
        this.listener = listener
    }

    override fun share(
        activity: Activity,
        content: BaseShareContent,
        type: PlatformType,
        listener: ShareListener
    ) {
        // A null content type throws NullPointerException; an unsupported type reports onError at
        // once without storing the listener.
        if (WxShareHelper.instance.isSupported(content.type ?: throw NullPointerException())) {
            createApi()
                .also {
                    it.registerApp(getPlatformConfig()[IcedSharePlatformConfig.appIdKey])
                    it.sendReq(WxShareHelper.instance.buildRequest(content, type))
                }
            this.listener = listener
        } else {
            listener.onError("微信分享只支持文字、图片和网页分享")
        }
    }

    override fun pay(activity: Activity, bean: WxPayBean, listener: PayListener) {
        // Stored before the request is sent, unlike login and share.
        this.listener = listener
        createApi()
            .also {
                it.registerApp(getPlatformConfig()[IcedSharePlatformConfig.appIdKey])
                val req = PayReq().apply {
                    appId = bean.appId
                    partnerId = bean.partnerId
                    prepayId = bean.prepayId
                    packageValue = "Sign=WXPay"
                    nonceStr = bean.nonceStr
                    timeStamp = bean.timeStamp
                    sign = bean.sign
                    extData = "app data"
                }
                it.sendReq(req)
            }
    }

    override fun onResponse(activity: Activity, intent: Intent?, requestCode: Int, resultCode: Int) {
        createApi()
            .handleIntent(intent, object : IWXAPIEventHandler {
                override fun onReq(req: BaseReq?) {
                    // Requests coming from WeChat are not processed; the activity just closes and
                    // the stored listener stays in place.
                    activity.finish();
                }

                override fun onResp(resp: BaseResp) {
                    // Pay result codes map as 0 to success, -1 to error and -2 to cancel; any
                    // other code notifies nothing, but the listener is still cleared below.
                    if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                        when (resp.errCode) {
                            0 -> {
                                listener?.onSuccess()
                            }
                            -1 -> {
                                listener?.onError("支付错误")
                            }
                            -2 -> {
                                listener?.onCancel()
                            }
                        }
                    } else if (resp is SendAuth.Resp
                        && resp.getType() == authRespType
                    ) {
                        // 用户登录回调
                        WxLoginHelper.handleAuthResponse(resp, listener)
                    } else if (resp is SendMessageToWX.Resp
                        && resp.getType() == shareRespType
                    ) {
                        // 分享回调
                        WxShareHelper.instance.handleResponse(resp, listener)
                    }
                    // Runs after every response, whether or not a branch matched.
                    activity.finish();
                    listener = null
                }
            })
    }

    fun getPlatformConfig(): Map<String, String> {
        return configuration.platformConfig?.getConfig(PlatformType.WEIXIN)
            ?: throw NullPointerException()
    }


    /**
     * Nothing is cached, so every call builds a new instance.
     */
    private fun createApi(): IWXAPI =
        WXAPIFactory.createWXAPI(context, getPlatformConfig()[IcedSharePlatformConfig.appIdKey], true)
}
