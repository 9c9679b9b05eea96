/*
 * Offers the Android system share sheet as an IPlatform, while login, pay and activity results are
 * ignored. share first checks the content type with GenericHelper and shows a toast if it is not
 * supported, but it still goes on. It then asks for storage write permission through RxPermissions
 * and, once the request emits, starts the intent that GenericHelper builds.
 */
package com.quararen.lib_multi_share.platform.generic

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.quararen.lib_multi_share.IPlatform
import com.quararen.lib_multi_share.LoginListener
import com.quararen.lib_multi_share.PayListener
import com.quararen.lib_multi_share.PlatformType
import com.quararen.lib_multi_share.ShareListener
import com.quararen.lib_multi_share.content.BaseShareContent
import com.quararen.lib_multi_share.platform.wx.WxPayBean
import com.quararen.permission.tbruyelle.rxpermissions2.RxPermissions

/**
 * 包含系统通用分享
 */
class GenericPlatform : IPlatform {

    override fun attach(context: Context) {

    }

    @SuppressLint("CheckResult")
    override fun share(
        activity: Activity,
        content: BaseShareContent,
        type: PlatformType,
        listener: ShareListener
    ) {
        if (!GenericHelper.isSupported(content.type!!)) {
            Toast.makeText(activity, "系统分享只支持文字和图片", Toast.LENGTH_SHORT).show()
        }
        // The cast throws ClassCastException for an Activity that is not a FragmentActivity. The
        // subscribe lambda does not read the emitted grant flag.
        RxPermissions(activity as FragmentActivity)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe {
                // createIntent is called twice: once for the null check and once for the intent
                // that is started.
                if (GenericHelper.createIntent(content) != null) {
                    activity.startActivity(GenericHelper.createIntent(content))
                }
            }
    }

    override fun login(activity: Activity, listener: LoginListener) {
        // do nothing
    }

    override fun onResponse(activity: Activity, intent: Intent?, requestCode: Int, resultCode: Int) {
        // do nothing
    }

    override fun pay(activity: Activity, bean: WxPayBean, listener: PayListener) {
        // do nothing
    }

}
