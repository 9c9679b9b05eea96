/*
 * Turns a QQ login response into an AuthUserInfo for a LoginListener. handleLoginResponse reads
 * the token, expiry and openid from the JSON and stores them on the Tencent instance. It then
 * calls updateUserInfo, which calls the QQ user-info API when the session is valid and maps
 * nickname, gender and avatar URL. Parse failures are reported through listener.onError.
 */
package com.quararen.lib_multi_share.platform.qq

import android.app.Activity
import android.text.TextUtils
import com.quararen.lib_multi_share.LoginListener
import com.quararen.lib_multi_share.platform.wx.AuthUserInfo
import com.tencent.connect.UserInfo
import com.tencent.tauth.Tencent
import org.json.JSONObject

object QQLoginHelper {

    /**
     * 获取用户信息
     */
    fun updateUserInfo(
        activity: Activity,
        tencent: Tencent,
        openId: String,
        listener: LoginListener
    ) {
        // With no valid session, no request is made and an AuthUserInfo built with its defaults is
        // delivered instead of an error.
        if (tencent.isSessionValid) {
            val listener = object : BaseUIListener(listener) {

                override fun onComplete(any: Any?) {
                    // The cast and getString throw if the response is not a JSONObject or lacks a
                    // key. In that case the listener gets the error.
                    val info = try {
                        val json = any as JSONObject
                        val nickName = json.getString("nickname")
                        val sex = json.getString("gender")
                        val headImgUrl = json.getString("figureurl_qq_2")
                        AuthUserInfo(nickName, sex, headImgUrl, openId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        listener.onError(e.message ?: e.toString())
                        return
                    }
                    listener.onUserInfo(info)
                }

            }
            // The request is signed with the token that handleLoginResponse stored on this Tencent
            // instance.
            val userInfo = UserInfo(activity, tencent.qqToken)
            userInfo.getUserInfo(listener)
        } else {
            listener.onUserInfo(AuthUserInfo())
        }
    }

    /**
     * 处理授权返回信息
     */
    fun handleLoginResponse(
        activity: Activity, any: Any, tencent: Tencent,
        listener: LoginListener
    ) {
        // This cast sits outside the try, so a non-JSONObject response throws to the caller
        // instead of reaching listener.onError.
        val jsonObject = any as JSONObject
        try {
            val accessToken = jsonObject.getString("access_token")
            val expiresIn = jsonObject.getString("expires_in")
            val openID = jsonObject.getString("openid")
            // If any of the three values is empty, nothing is stored, yet updateUserInfo still
            // runs. It then usually finds no valid session and returns the default AuthUserInfo.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn)
                && !TextUtils.isEmpty(openID)
            ) {
                tencent.setAccessToken(accessToken, expiresIn)
                tencent.openId = openID
            }
            updateUserInfo(activity, tencent, openID, listener)
        } catch (e: Exception) {
            e.printStackTrace()
            listener.onError(e.message ?: e.toString())
        }

    }
}
