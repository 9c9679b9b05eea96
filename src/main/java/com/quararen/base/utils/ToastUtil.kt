package com.quararen.base.utils

import android.content.Context

/**
 * The base layer's toasts: every kind (message, info, tip, warning, error) is a short toast shown
 * through com.quararen.toast.ToastUtil, on the main thread.
 */
object ToastUtil {

    @JvmStatic
    fun getInstance(): ToastUtil = this

    @JvmStatic
    fun show(context: Context?, msg: CharSequence?) {
        if (context == null || msg == null) return
        com.quararen.toast.ToastUtil.show(context.applicationContext ?: context, msg)
    }

    @JvmStatic
    fun showToast(context: Context?, msg: CharSequence?) = show(context, msg)

    @JvmStatic
    fun showMessage(context: Context?, msg: CharSequence?) = show(context, msg)

    @JvmStatic
    fun showInfo(context: Context?, msg: CharSequence?) = show(context, msg)

    @JvmStatic
    fun showTip(context: Context?, msg: CharSequence?) = show(context, msg)

    @JvmStatic
    fun showWarning(context: Context?, msg: CharSequence?) = show(context, msg)

    @JvmStatic
    fun showError(context: Context?, msg: CharSequence?) = show(context, msg)
}
