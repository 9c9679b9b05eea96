package com.quararen.permission

import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache

/** The answer to a PermissionHelper request: all granted, or the first permission refused. */
abstract class PermissionCallback {

    abstract fun onGranted()

    /** Shows [message], which tells the user what was refused. */
    open fun onDenied(permission: String, message: String) {
        ToastUtil.show(AppCache.getContext(), message)
    }
}
