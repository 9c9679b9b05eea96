/*
 * Callback interface for share, login and pay results whose default methods only write debug log
 * lines, so implementers override just the events they need.
 */
package com.quararen.lib_multi_share

import android.util.Log

import com.quararen.lib_multi_share.platform.wx.AuthUserInfo

interface BaseListener {

    fun onSuccess() {
        Log.d("onSuccess<--------->", "mutl-share onSuccess")
    }

    fun onCancel() {
        Log.d("onCancel<--------->", "mutl-share canceld")
    }

    fun onError(errorMsg: String) {
        Log.d("onError<--------->", "mutl-share error:$errorMsg")
    }

    fun onUserInfo(info: AuthUserInfo) {
        Log.d("userInfo<--------->", "mutl-share userInfo:${info.nickNameValue}")

    }

}
