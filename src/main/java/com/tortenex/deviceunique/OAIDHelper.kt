/*
 * Produces a device id: init uses a stored id when one is available, otherwise asks the identifier
 * SDK for an OAID and falls back to UUIDUtils when the SDK is unsupported, fails or does not
 * answer within 500 ms. All state lives in the companion object, which is also the SDK's listener,
 * so the context, salt and listener set by init are read later by OnSupport and the timeout
 * handler. Whichever path delivers an id first calls free().
 */
package com.tortenex.deviceunique

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log

import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.tortenex.deviceunique.interfaces.IgetUUIDListener
import com.tortenex.deviceunique.utils.Encryption
import com.tortenex.deviceunique.utils.FileUtil

import kotlin.jvm.JvmStatic

@SuppressLint("StaticFieldLeak")
class OAIDHelper {

    companion object : IIdentifierListener {
        private var appContext: Context? = null
        private var uuidListener: IgetUUIDListener? = null
        var instance: OAIDHelper? = null
            get() {
                if (field == null) {
                    field = OAIDHelper()
                }
                return field
            }
        var uuid = ""
        private var salt=""

        /** 尝试获取OAID 时间太长使用UUID */
        private val handler = Handler(Handler.Callback {
            // initSdk posts this message with a 500 ms delay; if it arrives before an OAID, a
            // fallback id is generated.
            if (it.what == Constants.MSG_TIMEOUT) {
                //超时没有返回结果 生成uuid
                generateFallbackUuid(appContext)
            }
            return@Callback false
        })

        @Synchronized
        fun getSharedInstance(): OAIDHelper {
            val single = instance
            if (single == null) {
                throw NullPointerException()
            }
            return single
        }

        @JvmStatic
        fun getUniqueId(context: Context,salt: String): String {
            // Prefers the in-memory id, then the cached id read with this salt, then UUIDUtils,
            // never starting the SDK.
            if (TextUtils.isEmpty(uuid)) {
                val cacheUuid = FileUtil.readUuid(context.applicationContext,salt)
                if (!TextUtils.isEmpty(cacheUuid)) {
                    return cacheUuid
                } else {
                    return UUIDUtils.loadOrCreate(context.applicationContext,salt)
                }
            }
            return uuid
        }

        @JvmStatic
        fun init(context: Context, uuidListener: IgetUUIDListener,salt: String) {
            this.salt=salt
            appContext = context.applicationContext
            Companion.uuidListener = uuidListener
            //本地已有唯一id则直接使用
            val preId = FileUtil.saveUuid(context.applicationContext, uuid)
            // A non-empty id returned by FileUtil.saveUuid is delivered at once and the SDK is
            // skipped.
            if (TextUtils.isEmpty(preId)) {
                initSdk(context.applicationContext)//没有就重新生成
            } else {
                uuid = preId
                Log.d("device-->", "init $uuid")
                uuidListener.onUUID(preId)
                free()//回调执行完释放资源
            }
        }

        @JvmStatic
        private fun initSdk(context: Context)
        :Int  {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Passes this companion as the listener, so the result arrives in OnSupport,
                // possibly on a worker thread.
                val errCode=MdidSdkHelper.InitSdk(context, true, this);
                var msg: String = when (errCode) {
                    1008611 -> "不支持的设备厂商"
                    1008612 -> "不支持的设备"
                    1008613 -> "加载配置文件出错"
                    1008614 -> {
                        Log.d("getDeviceIds ","start")
                        handler.sendEmptyMessageDelayed(Constants.MSG_TIMEOUT, 500)
                        "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程"
                    }
                    1008615 -> "反射调用出错"
                    else -> "其他错误请联系管理员！"
                }
                // Only the asynchronous code 1008614 waits for OnSupport; every other code falls
                // back immediately.
                if (errCode!=1008614){//异步阻塞时不生成UUID
                    generateFallbackUuid(context)
                }
                Log.e("OAIDHelper", "return value:$msg")
                return errCode
            }
            // Below Android Q the SDK is not called and -1 is returned.
            generateFallbackUuid(context)
            return -1
        }

        @JvmStatic
        private fun generateFallbackUuid(context: Context?) {
            uuid = UUIDUtils.loadOrCreate(context,salt)
            // Skipped once free() has cleared the listener, so an id already delivered is not sent
            // twice.
            uuidListener?.let {
                Log.d("device-->", "setUUIDCallBack $uuid")
                it.onUUID(uuid)
                free()
            }
            // Cancels a pending timeout so the handler does not run the fallback again.
            handler.removeMessages(Constants.MSG_TIMEOUT)
        }

        @JvmStatic
        fun free() {
            Log.e("TAG22", "onFree")
            uuidListener = null
            appContext = null
        }

        override fun OnSupport(isSupport: Boolean, _supplier: IdSupplier?) {
            _supplier ?: return
            // Returns early once free() has run, so an OAID arriving after a fallback is ignored.
            appContext ?: return
            val oaid = _supplier.getOAID().toString()
            // Accepts the OAID only if non-empty with at most five non-overlapping "0000" runs,
            // hashing it with the salt; an id with six runs uses UUIDUtils instead.
            if (countOccurrences(oaid, "0000")<=5 && !TextUtils.isEmpty(oaid)) {
                Log.d("device-->", "OnSupport $oaid")
                uuid = Encryption.md5(oaid+salt)
            } else {
                uuid = UUIDUtils.loadOrCreate(appContext,salt)
                Log.d("device-->", "getUniqueID $uuid")
            }
            Log.d("getDeviceIds ",uuid)
            Log.d("device-->", "oaid $uuid")
            FileUtil.saveUuid(appContext, uuid)
            appContext?.let {
                // Delivery is posted to the main looper, where the listener is called, the timeout
                // cancelled and state freed.
                Handler(it.mainLooper).post {
                    uuidListener?.let {
                        it.onUUID(uuid)
                        handler.removeMessages(Constants.MSG_TIMEOUT)
                        free()
                    }
                }
            }

        }

    }
}
