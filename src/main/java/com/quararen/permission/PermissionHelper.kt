package com.quararen.permission

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.quararen.permission.tbruyelle.rxpermissions2.Permission
import com.quararen.permission.tbruyelle.rxpermissions2.RxPermissions

/**
 * Asks for runtime permissions through RxPermissions and answers once for the whole set:
 * onGranted when every one is granted, else onDenied with the first refused.
 */
class PermissionHelper @JvmOverloads constructor(private val activity: FragmentActivity? = null) {

    constructor(fragment: Fragment) : this(fragment.requireActivity())

    fun request(permissions: Iterator<String>, callback: PermissionCallback) {
        request(activity!!, permissions.asSequence().toList(), callback)
    }

    fun requestPermissions(permissions: Iterator<String>, callback: PermissionCallback) = request(permissions, callback)

    fun requestPermissions(context: Context, permissions: Set<String>, callback: PermissionCallback) {
        request(context as FragmentActivity, permissions.toList(), callback)
    }

    private fun request(activity: FragmentActivity, permissions: List<String>, callback: PermissionCallback) {
        RxPermissions(activity).requestEach(*permissions.toTypedArray()).toList().subscribe { results ->
            val refused = results.firstOrNull { !it.granted }
            if (refused == null) callback.onGranted()
            else callback.onDenied(refused.name, deniedMessage(refused))
        }
    }

    /** A permission refused for good can only be given in the system settings. */
    private fun deniedMessage(refused: Permission) =
        if (refused.shouldShowRequestPermissionRationale) "未获得权限：" + refused.name
        else "需要权限，请在「设置」-「系统设置」中开启：" + refused.name
}
