/*
 * Builds an Aliyun log producer client and sends login-failure records through it. `initUploadLog`
 * must run before `sendLoginFailLog`. Until then `client` stays null and the safe call drops every
 * record without error. The one `client` field is shared by both methods, and each init call
 * replaces it.
 */
package com.galmeto.base

import android.content.Context
import android.text.TextUtils
import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerCallback
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.tortenex.deviceunique.OAIDHelper
import com.quararen.ut.AppCache
import com.quararen.ut.AppUtil
import com.quararen.ut.OsInfoUtil
import com.quararen.ut.SpUtil
import com.galmeto.base.constants.SPConstant
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.utils.ChannelUtil
import com.galmeto.base.utils.Utility

object LogLoginManager {
    private var client: LogProducerClient? = null;
    /**
     * Each call builds a fresh config and client, overwriting any earlier one, and returns the new
     * client so callers can keep their own reference.
     */
    fun initUploadLog(
        context: Context,
        project: String = "qy-app-logs",
        logstore: String = "qy-login-err",
        endpoint: String = "https://cn-shenzhen.log.aliyuncs.com",
        accessKeyId: String = "YOUR_ACCESS_KEY_ID",
        accessKeySecret: String = "YOUR_ACCESS_KEY_SECRET"
    ): LogProducerClient? {
        // The config constructor takes endpoint, project and logstore in a different order from
        // this method's parameters, so the arguments are reordered here.
        val config =
            LogProducerConfig(context, endpoint, project, logstore, accessKeyId, accessKeySecret)
        // upload results are not handled
        client = LogProducerClient(config, LogProducerCallback { _, _, _, _, _ -> })
        return client

    }

    /**
     * Gathers app, device and request details into one record keyed by short field names and
     * queues it on the client.
     */
    fun sendLoginFailLog(uri: String, msg: String) {
        val channel = ChannelUtil.getChannel(AppCache.getContext())
        val appVersion = AppUtil.getVersionCode(AppCache.getContext())
        // The default argument is evaluated eagerly, so `getUniqueId` runs on every call, even
        // when a stored UUID exists. Its seed is channel plus version plus app id, e.g. "huawei" +
        // 120 + 7 gives "huawei1207".
        var uuid = SpUtil.getInstance(SPConstant.Config.spName).getString(
            SPConstant.Config.UUID,
            OAIDHelper.getUniqueId(AppCache.getContext(), channel + appVersion + BaseApplication.appId)
        )
        // A stored value may exist but be empty, so the id is derived again in that case rather
        // than sending a blank uuid.
        if (TextUtils.isEmpty(uuid)) {
            uuid = OAIDHelper.getUniqueId(AppCache.getContext(), channel + appVersion + BaseApplication.appId)
        }
        val msgStr = if (TextUtils.isEmpty(msg)) "" else msg
        val log = Log()
        log.putContent("v", appVersion.toString())
        // Sent as an empty string so the key is still present in every record.
        log.putContent("apiv", "")
        log.putContent("app", BaseApplication.appId.toString())
        log.putContent("tune", channel)
        log.putContent("device", OsInfoUtil.getPhoneModel())
        log.putContent("uuid", uuid)
        log.putContent("os", Utility.getBuildVersion())
        log.putContent("lid", "")
        log.putContent("domain", EnvironmentConfig.HOST_CONFIG)
        log.putContent("uri", uri)
        log.putContent("bundid", AppCache.getContext().packageName)
        log.putContent("appName", AppCache.getContext().getString(R.string.app_name))
        log.putContent("msg", msgStr)
        client?.addLog(log)
    }
}
