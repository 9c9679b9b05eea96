/*
 * Open login callback whose overrides only forward to BaseListener's logging defaults, giving
 * callers a concrete class to extend.
 */
package com.quararen.lib_multi_share

import com.quararen.lib_multi_share.platform.wx.AuthUserInfo

open class LoginListener: BaseListener {
    override fun onUserInfo(info: AuthUserInfo) {
        super.onUserInfo(info)
    }

    override fun onCancel() {
        super.onCancel()
    }

    override fun onError(errorMsg: String) {
        super.onError(errorMsg)
    }

    override fun onSuccess() {
        super.onSuccess()
    }
}
