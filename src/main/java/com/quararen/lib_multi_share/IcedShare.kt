/*
 * Singleton that routes share, login and pay requests to a platform implementation. init must run
 * first: each request reads the lateinit configuration inside its try block, so a call made before
 * init ends in a toast and onError. Each request builds a new platform through createPlatform,
 * calls attach, stores it in platform and then delegates. Any throwable on the way is shown as a
 * toast and passed to onError, and the method returns without touching the stored state.
 */
package com.quararen.lib_multi_share

import android.app.Activity
import android.app.Application
import android.widget.Toast

import com.quararen.lib_multi_share.content.BaseShareContent
import com.quararen.lib_multi_share.content.ShareContentText
import com.quararen.lib_multi_share.content.ShareContentWebPage
import com.quararen.lib_multi_share.content.ShareContextPic
import com.quararen.lib_multi_share.platform.generic.GenericPlatform
import com.quararen.lib_multi_share.platform.qq.QQPlatform
import com.quararen.lib_multi_share.platform.wx.WxPayBean
import com.quararen.lib_multi_share.platform.wx.WxPlatform

object IcedShare {
    private lateinit var  configuration: IcedShareConfiguration
    var application:Application?=null
    private var platform: IPlatform? = null
    @JvmStatic fun getPlatform() = platform
    /**
     * Set by share and login only; pay leaves the previous value in place.
     */
    var platformType: PlatformType? = null
        private set


    @JvmStatic
    fun init(application: Application, configuration: IcedShareConfiguration) {
        this.application = application
        this.configuration = configuration
    }

    /**
     * 分享数据
     */
    @JvmStatic
    fun share(activity: Activity, data: IcedShareEntity?, listener: ShareListener = ShareListener()) {
        val rightPlatform: IPlatform
        rightPlatform = try {
            // A null entity becomes an exception so it follows the same toast-and-onError path.
            if (data == null || data.platformType == null) throw IllegalArgumentException("params参数配置不能为空")
            val type: PlatformType = data.platformType
            val created = createPlatform(activity, type, configuration)
                    ?: throw UnsupportedOperationException("未找到支持该操作的平台，当前的操作类型为：" + data.platformType)
            created.attach(activity)
            created
        } catch (throwable: Throwable) {
            Toast.makeText(activity, throwable.message!!, Toast.LENGTH_SHORT).show()
            listener.onError(throwable.message!!)
            return
        }
        platformType = data.platformType
        // A non-null description always wins and gives a web page. Otherwise no picture and no
        // extra gives text, with a null text becoming an empty string, and anything else is a
        // picture share. Example: description null, picture null, extra set yields
        // ShareContextPic.
        val content: BaseShareContent = when {
            data.description != null -> ShareContentWebPage(data.title, data.url, data.description, data.thumb, data.webUrl)
            data.picture == null && data.extra == null -> ShareContentText(data.text ?: "")
           else -> ShareContextPic(data.picture, data.extra, activity)
        }
        // The stored platform is replaced only on this successful path, right before delegating.
        platform = rightPlatform
        rightPlatform.share(activity, content, data.platformType, listener)
    }


    /**
     * 某个平台的登录操作
     * @param platformType  必须指定登录的平台
     */

    @JvmStatic
    fun login(activity: Activity, platformType: PlatformType, listener: LoginListener) {
        var rightPlatform: IPlatform
        rightPlatform = try {
            val created = createPlatform(activity, platformType, configuration)
                    ?: throw UnsupportedOperationException("未找到支持该操作的平台，当前的操作类型为：$platformType")
            created.attach(activity)
            created
        } catch (t: Throwable) {
            Toast.makeText(activity, t.message!!, Toast.LENGTH_SHORT).show()
            listener.onError(t.message!!)
            return
        }
        IcedShare.platformType = platformType
        platform = rightPlatform
        rightPlatform.login(activity, listener)
    }


    /**
     * 微信支付
     */

    @JvmStatic
    fun pay(activity: Activity, bean: WxPayBean, type: PlatformType, listener: PayListener) {
        var  rightPlatform: IPlatform?
        try {
            // WEIXIN_MONMENT is rejected here even though createPlatform maps it to WxPlatform.
            if (type!=PlatformType.WEIXIN){
                throw  IllegalArgumentException("支付只支持微信支付~")
            }


            rightPlatform = (createPlatform(activity, type, configuration)
                    ?: throw UnsupportedOperationException("未找到支持该操作的平台，当前的操作类型为：$type"))
            rightPlatform.attach(activity)

        } catch (throwable: Throwable) {
            Toast.makeText(activity, throwable.message!!, Toast.LENGTH_SHORT).show()
            listener.onError(throwable.message!!)
            return
        }

        platform=rightPlatform
        rightPlatform.pay(activity,bean,listener)

    }


    /**
     * QQ and QZONE both map to QQPlatform, the two Weixin types to WxPlatform, and GENERIC to a
     * GenericPlatform built without configuration. Other types yield null, which callers turn into
     * UnsupportedOperationException.
     */
    private fun createPlatform(activity: Activity, type: PlatformType, configuration: IcedShareConfiguration): IPlatform? {
        return when (type) {
            PlatformType.QQ, PlatformType.QZONE -> QQPlatform(activity, configuration)
            PlatformType.WEIXIN, PlatformType.WEIXIN_MONMENT -> WxPlatform(activity, configuration)
            PlatformType.GENERIC -> GenericPlatform()
            else -> null
        }
    }
}
