/*
 * Turns a WeChat SDK authorization response into a user profile through a chain of HTTP calls. An
 * OK response's code is exchanged for an access token, a failed exchange that still carries a
 * refresh token falls back to a refresh call, and both paths end in a user-info request that fills
 * an AuthUserInfo for the listener. Each step runs in its own GlobalScope coroutine on
 * Dispatchers.IO and launches the next, so every callback from the network steps arrives on a
 * background thread.
 */
package com.quararen.lib_multi_share.platform.wx

import com.quararen.lib_multi_share.BaseListener
import com.quararen.lib_multi_share.IcedShare
import com.quararen.lib_multi_share.IcedSharePlatformConfig
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

object WxLoginHelper {

    /** A request's failure (network, timeout, a body that isn't JSON) reaches the listener. */
    private fun reportErrorsTo(listener: BaseListener?) =
        CoroutineExceptionHandler { _, e -> listener?.onError(e.message ?: e.toString()) }

    /**
     * Entry point after a successful authorization; the app id and secret are read inside the
     * coroutine, so a platform that is not a WxPlatform fails the cast there and reaches the
     * listener through onError.
     */
    fun getAccessToken(code: String, listener: BaseListener?) {
        GlobalScope.launch(Dispatchers.IO + reportErrorsTo(listener)) {
            val appId =
                (IcedShare.getPlatform() as WxPlatform).getPlatformConfig()[IcedSharePlatformConfig.appIdKey]
            val secret =
                (IcedShare.getPlatform() as WxPlatform).getPlatformConfig()[IcedSharePlatformConfig.appSecretKey]
            val stringBuffer = StringBuffer()
            stringBuffer.append("https://api.weixin.qq.com/sns/oauth2/access_token")
                .append("?appid=")
                .append(appId)
                .append("&secret=")
                .append(secret)
                .append("&code=")
                .append(code)
                .append("&grant_type=authorization_code")
            val request = Request.Builder()
                .get()
                .url(stringBuffer.toString())
                .build()
            // execute blocks, which is why this runs on the IO dispatcher; a null body ends the
            // chain with no listener callback, and a non-JSON body makes JSONObject throw into the
            // error handler.
            val result = OkHttpClient().newCall(request).execute().body?.string()

            result?.let { str ->
                val json = JSONObject(str)
                val accessToken = json.optString("access_token")
                val refreshToken = json.optString("refresh_token")
                val unionID = json.optString("unionid")
                val openId = json.optString("openid")
                // 校验 accessToken 是否过期，失败说明过期
                if (json.optInt("errcode") == 0) {
                    getOauthUserInfo(accessToken, openId, listener)
                } else if (refreshToken.isNotEmpty()) {
                    refreshAccessToken(refreshToken, listener)
                } else {
                    listener?.onError("获取 access_token 失败 errcode:${json.optInt("errcode")},errmsg:${json.optString("errmsg")}")
                }
            }
        }
    }

    /**
     * Needs only the app id, not the secret; no errcode is checked on this reply, so missing
     * fields become empty strings through optString and are still passed on to getOauthUserInfo.
     */
    private fun refreshAccessToken(refreshToken: String, listener: BaseListener?) {
        GlobalScope.launch(Dispatchers.IO + reportErrorsTo(listener)) {
            val appId =
                (IcedShare.getPlatform() as WxPlatform).getPlatformConfig()[IcedSharePlatformConfig.appIdKey]
            var strBuffer = StringBuffer()
            strBuffer.append("https://api.weixin.qq.com/sns/oauth2/refresh_token")
                .append("?appid=")
                .append(appId)
                .append("&refresh_token=")
                .append(refreshToken)
                .append("&grant_type=refresh_token")
            val request = Request.Builder()
                .get()
                .url(strBuffer.toString())
                .build()
            val result = OkHttpClient().newCall(request).execute().body?.string()
            result?.let { str ->
                val json = JSONObject(str)
                val accessToken = json.optString("access_token")
                val openId = json.optString("openid")
                getOauthUserInfo(accessToken, openId, listener)
            }
        }
    }

    /**
     * Last step of the chain; the accessToken and openId stored in the result are the arguments
     * given here, not values read from this reply.
     */
    private fun getOauthUserInfo(
        accessToken: String,
        openId: String,
        listener: BaseListener?
    ) {
        GlobalScope.launch(Dispatchers.IO + reportErrorsTo(listener)) {
            var strBuffer = StringBuffer()
            strBuffer.append("https://api.weixin.qq.com/sns/userinfo")
                .append("?access_token=")
                .append(accessToken)
                .append("&openid=")
                .append(openId)

            val request = Request.Builder()
                .get()
                .url(strBuffer.toString())
                .build()
            val result = OkHttpClient().newCall(request).execute().body?.string()
            result?.let { str ->
                val json = JSONObject(str)
                // The userId is taken from unionid, not openid; any absent field becomes an empty
                // string, matching AuthUserInfo's defaults.
                val userId = json.optString("unionid")
                val nickName = json.optString("nickname")
                val headimgurl = json.optString("headimgurl")
                val sex = json.optString("sex")
                // Arguments are positional in constructor order (nickname, sex, head image, user
                // id, token, openid); since all are strings, reordering them would swap fields
                // without a compile error.
                val authUserInfo = AuthUserInfo(nickName, sex, headimgurl, userId, accessToken, openId)
                listener?.onUserInfo(authUserInfo)
            }
        }
    }

    /**
     * Responses that are not SendAuth.Resp are ignored with no callback; only ERR_OK continues
     * into the network chain, while every other code ends at once in onCancel or onError on the
     * calling thread.
     */
    fun handleAuthResponse(resp: BaseResp, listener: BaseListener?) {
        if (resp is SendAuth.Resp) {
            val sendAuthResp = resp
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    getAccessToken(sendAuthResp.code, listener)
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    listener?.onCancel()
                }
                BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                    listener?.onError("登录被拒绝")
                }
                BaseResp.ErrCode.ERR_SENT_FAILED -> {
                    listener?.onError("登录取消")
                }
                else -> {
                    listener?.onError("未知错误 code:${resp.errCode},message:${resp.errStr}")
                }
            }
        }
    }

}
