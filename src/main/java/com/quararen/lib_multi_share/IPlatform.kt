/*
 * Contract for a share platform: IcedShare calls attach with the activity before it invokes login,
 * share or pay. onResponse takes the returned Intent and the request and result codes, which
 * default to 0.
 */
package com.quararen.lib_multi_share

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.quararen.lib_multi_share.content.BaseShareContent
import com.quararen.lib_multi_share.platform.wx.WxPayBean

interface IPlatform {

    /**
     * 登录操作
     */
    fun login(activity: Activity, listener: LoginListener)

    /**
     * 分享操作
     */
    fun share(activity: Activity, content: BaseShareContent, type: PlatformType, listener: ShareListener)

    /**
     * 页面回调操作
     */
    fun onResponse(activity: Activity, data: Intent?, requestCode: Int = 0, resultCode: Int = 0)


    /**
     * 每次操作前调用
     */
    fun attach(context: Context)


    /**
     * 微信支付
     */

    fun pay(activity: Activity, bean: WxPayBean, listener: PayListener)

}
