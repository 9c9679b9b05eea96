/*
 * Adds common client parameters to each outgoing OkHttp request. Device model, app version, user
 * uid, OS description, channel, a fixed app id, a device id and the current time in seconds are
 * added as headers. When the user has a login token, it goes into a params map, and ParamsContext
 * builds the final request from the headered request and that map before the chain proceeds.
 * Version, channel and device id are computed once per interceptor instance, while uid, token and
 * time are read again on each call.
 */
package com.quararen.audioliving.config.httpconver

import android.os.Build
import android.text.TextUtils
import com.tortenex.deviceunique.UUIDUtils
import com.quararen.base.config.httpconver.ParamsContext
import com.quararen.base.helper.UserInfoManager
import com.galmeto.base.utils.ChannelUtil
import com.quararen.base.utils.OsJudgeUtil
import com.quararen.ut.AppCache
import com.quararen.ut.AppUtil
import com.quararen.ut.OsInfoUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Description : 向服务器传递公共参数
 */
class KdRequestInterceptor : Interceptor {
    /**
     * Computed on the first intercepted request and cached for this interceptor's lifetime.
     */
    private val appVersion: Int by lazy {
        AppUtil.getVersionCode(AppCache.getContext())
    }
    private val channel: String by lazy {
        ChannelUtil.getChannel(AppCache.getContext())
    }
    /**
     * Reads channel, so the first access also forces channel's lazy initialization.
     */
    private val uuid: String by lazy {
        UUIDUtils.getUUID(AppCache.getContext(), channel)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // addHeader appends rather than replaces, so a same-named header already on the original
        // request stays alongside the new one.
        val newRequest = originalRequest.newBuilder()
            .addHeader("DEVICE", OsInfoUtil.getPhoneModel())
            .addHeader("version", appVersion.toString())
            .addHeader("uid", UserInfoManager.instance.uid)
            .addHeader("OS", getOs())
            .addHeader("channel", channel)
            .addHeader("Appid", "1")
            .addHeader("device_id", uuid)
            // 当前时间（秒）
            .addHeader("time", (System.currentTimeMillis() / 1000).toString())
            .build()

        val paramsMap = mutableMapOf<String, String>()

        // No token entry is added when the login token is empty, so the map may reach
        // ParamsContext empty.
        if (!TextUtils.isEmpty(UserInfoManager.instance.loginToken)) {
            paramsMap["token"] = UserInfoManager.instance.loginToken
        }

        val request = ParamsContext(newRequest, paramsMap).buildRequest()

        return chain.proceed(request)

    }

    /**
     * Gives, e.g., "HarmonyOS " plus the reported Harmony version on HarmonyOS devices, otherwise
     * "Android " plus the platform release string, such as "Android 13".
     */
    fun getOs(): String {
        return if (OsJudgeUtil.isHarmonyOs())
            "HarmonyOS ${OsJudgeUtil.getHarmonyVersion()}"
        else
            "Android ${Build.VERSION.RELEASE}"
    }
}
