/*
 * Holds host addresses and service settings as one Serializable model, with each private field
 * read and written through a getter and setter pair. Getters return nullable types, while setters
 * accept only non-null values, so a field can be filled through its setter but not cleared back to
 * null. Push-certificate strings and customer-service parameters live in the two nested beans.
 * These beans are also Serializable, so the whole object serializes as one graph.
 */
package com.galmeto.base.bean.config

import java.io.Serializable

/**
 * 功能描述：主机地址配置模型
 */
class HostConfig : Serializable {

    //web地址
    private var gurl: String? = null

    //预览地址
    private var zsstatic: String? = null

    //web地址
    private var zsweb: String? = null

    //正常地址
    private var zsapi: String? = null

    //推送证书
    private var android_push_cert: AndroidPushCertBean? = null

    //智齿客服参数
    private var zhichi: ZhichiBean? = null

    //im分组id
    private var zsimBigGroupID: String? = null

    //voice im分组id
    private var zsVoiceimBigGroupID: String? = null

    //前缀
    private var zsimPrefix: String? = null

    //前缀
    private var zsVoiceimPrefix: String? = "zs_yy_"

    //IM跟账户类型
    private var zsimAccountType: Int = 0

    //IM appId
    private var zsimSdkAppId: Int = 0

    fun getGurl(): String? = gurl

    /**
     * Like every setter here, it takes a non-null value, so from Kotlin a null cannot be passed.
     */
    fun setGurl(gurl: String) {
        this.gurl = gurl
    }

    fun getZsstatic(): String? = zsstatic

    fun setZsstatic(zsstatic: String) {
        this.zsstatic = zsstatic
    }

    fun getZsweb(): String? = zsweb

    fun setZsweb(zsweb: String) {
        this.zsweb = zsweb
    }

    fun getZsapi(): String? = zsapi

    fun setZsapi(zsapi: String) {
        this.zsapi = zsapi
    }

    fun getAndroid_push_cert(): AndroidPushCertBean? = android_push_cert

    fun setAndroid_push_cert(android_push_cert: AndroidPushCertBean) {
        this.android_push_cert = android_push_cert
    }

    fun getZhichi(): ZhichiBean? = zhichi

    fun setZhichi(zhichi: ZhichiBean) {
        this.zhichi = zhichi
    }

    fun getZsimBigGroupID(): String? = zsimBigGroupID

    fun setZsimBigGroupID(zsimBigGroupID: String) {
        this.zsimBigGroupID = zsimBigGroupID
    }

    fun getZsVoiceimBigGroupID(): String? = zsVoiceimBigGroupID

    fun setZsVoiceimBigGroupID(zsVoiceimBigGroupID: String) {
        this.zsVoiceimBigGroupID = zsVoiceimBigGroupID
    }

    fun getZsimPrefix(): String? = zsimPrefix

    fun setZsimPrefix(zsimPrefix: String) {
        this.zsimPrefix = zsimPrefix
    }

    /**
     * Unlike the other strings, the voice prefix starts with a non-null default, so it reads as
     * that default until it is set.
     */
    fun getZsVoiceimPrefix(): String? = zsVoiceimPrefix

    fun setZsVoiceimPrefix(zsVoiceimPrefix: String) {
        this.zsVoiceimPrefix = zsVoiceimPrefix
    }

    /**
     * The backing field is a non-null Int that starts at 0; the getter widens it to Int? but never
     * returns null, so an unset value reads as 0.
     */
    fun getZsimAccountType(): Int? = zsimAccountType

    fun setZsimAccountType(zsimAccountType: Int) {
        this.zsimAccountType = zsimAccountType
    }

    /**
     * Same as the account type: it starts at 0 and never reads as null.
     */
    fun getZsimSdkAppId(): Int? = zsimSdkAppId

    fun setZsimSdkAppId(zsimSdkAppId: Int) {
        this.zsimSdkAppId = zsimSdkAppId
    }

    /**
     * One nullable certificate string per push channel, all null until assigned.
     */
    class AndroidPushCertBean : Serializable {
        var oppo: String? = null
        var xiaomi: String? = null
        var huawei: String? = null
        var meizu: String? = null
        var vivo: String? = null
    }

    /**
     * appKey and groupId are non-null and start with fixed default strings, while sysNum and
     * channelFlg start null.
     */
    class ZhichiBean : Serializable {
        var appKey: String = "YOUR_ZHICHI_APP_KEY"
        var groupId: String = "YOUR_ZHICHI_GROUP_ID"

        var sysNum: String? = null
        var channelFlg: String? = null
    }
}
