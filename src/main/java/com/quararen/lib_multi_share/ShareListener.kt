/*
 * Open share callback whose overrides only forward to BaseListener's logging defaults;
 * IcedShare.share uses a new instance as its default listener.
 */
package com.quararen.lib_multi_share

import com.quararen.lib_multi_share.platform.wx.AuthUserInfo

open class ShareListener: BaseListener {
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
