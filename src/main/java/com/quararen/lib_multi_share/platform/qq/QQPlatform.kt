/*
 * Implements QQ friend and Qzone sharing and QQ login on top of the Tencent SDK. attach checks the
 * app id and that QQ is installed. login and share each build a listener, store it in uiListener
 * and create a Tencent instance from the configured app id to start the request. Results come back
 * through onResponse, which passes them to Tencent.onActivityResultData with the stored listener.
 * For that reason onResponse must follow a login or share on the same instance, or the lateinit
 * field throws.
 */
package com.quararen.lib_multi_share.platform.qq

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.quararen.lib_multi_share.IPlatform
import com.quararen.lib_multi_share.IcedShareConfiguration
import com.quararen.lib_multi_share.IcedSharePlatformConfig
import com.quararen.lib_multi_share.LoginListener
import com.quararen.lib_multi_share.PayListener
import com.quararen.lib_multi_share.PlatformType
import com.quararen.lib_multi_share.ShareListener
import com.quararen.lib_multi_share.content.BaseShareContent
import com.quararen.lib_multi_share.content.MediaType
import com.quararen.lib_multi_share.platform.wx.WxPayBean
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import java.util.Locale

class QQPlatform(private var context: Context, private var configuration: IcedShareConfiguration) :
    IPlatform {

    /**
     * Shared by login and share: each call replaces it, so only the most recent request receives
     * its result.
     */
    private lateinit var uiListener: IUiListener

    private fun createTencent(activity: Activity): Tencent {
        return Tencent.createInstance(
            qqConfig()[IcedSharePlatformConfig.appIdKey],
            activity
        )
    }

    private fun qqConfig(): Map<String, String> {
        // Throws NullPointerException if the configuration has no platformConfig.
        return configuration.platformConfig!!.getConfig(PlatformType.QQ)
    }

    private fun isQQInstalled(context: Context): Boolean {
        // Package names are lowercased before the comparison, so the match ignores case.
        val pm = context.applicationContext.packageManager ?: return false
        val pinfo = pm.getInstalledPackages(0)
        for (i in pinfo.indices) {
            if ("com.tencent.mobileqq".equals(pinfo[i].packageName.lowercase(Locale.ENGLISH)))
                return true
        }
        return false
    }

    /**
     * Fails at attach time when the QQ app id is missing or empty or the QQ app is missing, rather
     * than at the first share or login.
     */
    override fun attach(context: Context) {
        val qqAppId = qqConfig()[IcedSharePlatformConfig.appIdKey]
        if (qqAppId.isNullOrEmpty()) {
            throw IllegalArgumentException("qqAppId未初始化")
        }
        if (!isQQInstalled(context)) {
            throw IllegalArgumentException("当前设备未安装QQ")
        }
    }

    override fun login(activity: Activity, listener: LoginListener) {
        val mTencent = createTencent(activity)
        // An already valid session returns without calling the listener at all.
        if (mTencent.isSessionValid) {
            return
        }
        uiListener = object : BaseUIListener(listener) {
            // onSuccess fires as soon as authorization completes. The user info follows later
            // through handleLoginResponse and onUserInfo.
            override fun onComplete(any: Any) {
                listener.onSuccess()
                Log.d("QQLogin<------>", "授权成功")
                QQLoginHelper.handleLoginResponse(
                    activity,
                    any,
                    mTencent,
                    listener
                )
            }

        }
        // This creates a second Tencent instance for the login call, while the response is written
        // into mTencent.
        createTencent(activity).login(activity, "all", uiListener)
    }

    override fun share(
        activity: Activity,
        content: BaseShareContent,
        type: PlatformType,
        listener: ShareListener
    ) {

        uiListener = object : BaseUIListener(listener) {
            override fun onComplete(response: Any?) {
                listener.onSuccess()
            }

        }

        if (type == PlatformType.QQ) {
            when {
                // qq好友分享
                !QQShareHelper.isSupportedType(content.type!!) -> {
                    listener.onError("QQ好友分享只支持图片和网页分享")
                }
                else -> {
                    // A null bundle means nothing is shared. For an oversized image,
                    // checkImageSize has already called onError.
                    QQShareHelper.createShareBundle(content, listener)?.let {
                        val mTencent = createTencent(activity)
                        mTencent.shareToQQ(activity, it, uiListener)
                    }
                }
            }
        } else if (type == PlatformType.QZONE) {
            // qq空间
            when {
                !QQShareHelper.isSupportedType(content.type!!) -> {
                    listener.onError("QQ空间分享只支持图片和网页分享")
                }
                else -> {
                    // Web pages go through shareToQzone with a req_type 1 bundle. Images go
                    // through publishToQzone with the local path in a req_type 3 list.
                    if (content.type == MediaType.WEBPAGE) {
                        val mTencent = createTencent(activity)
                        val params = QQShareHelper.createDefaultBundle(content)
                        mTencent.shareToQzone(activity, params, uiListener)
                    } else {
                        val mTencent = createTencent(activity)
                        val params = QQShareHelper.createMultiImageBundle(content)
                        mTencent.publishToQzone(activity, params, uiListener)
                    }
                }
            }
        }

    }

    /**
     * Tencent SDK results reach uiListener only through this method. Other request codes are
     * ignored.
     */
    override fun onResponse(activity: Activity, intent: Intent?, requestCode: Int, resultCode: Int) {
        // Tencent SDK request codes whose results are passed to uiListener
        if (requestCode == 11101 ||
            requestCode == 10102 ||
            requestCode == 10103 ||
            requestCode == 10104
        ) {
            Tencent.onActivityResultData(requestCode, resultCode, intent, uiListener)
        }
    }

    override fun pay(activity: Activity, bean: WxPayBean, listener: PayListener) {
        // do nothing
    }

}
