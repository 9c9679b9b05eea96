/*
 * Abstract application base. It installs MultiDex when the base context is attached. In onCreate
 * it copies the app id and channel from the subclass into companion fields, records whether this
 * is the main process, and registers the context and instance. Only the main process then calls
 * initSDKOnMainProcess, where a subclass can use initRouter and initToast. The companion object
 * holds this global state, and a nested class configures BlockCanary.
 */
package com.galmeto.base

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.multidex.MultiDex
import com.github.moduth.blockcanary.BlockCanaryContext
import com.quararen.logger.LogUtil
import com.quararen.permission.PermissionHelper
import com.quararen.prouter.PRouter
import com.quararen.prouter.permission.PermissionDispatcher
import com.quararen.toast.SimpleToastImpl
import com.quararen.toast.ToastFactory
import com.quararen.ut.AppCache
import com.quararen.ut.AppUtil
import com.quararen.ut.constans.Constants
import com.quararen.ut.helper.ActivityManager
import kotlin.properties.Delegates

public abstract class BaseApplication : Application() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext so the secondary dex files are loaded before onCreate or any
        // code that needs their classes.
        MultiDex.install(base)
    }


    abstract fun initSDKOnMainProcess()

    fun initRouter(app: Application) {
        PRouter.init(app, Constants.isMainProcess)
        // Every route passes through LogoutRouteInterceptor, which logs out when the login page is
        // opened.
        PRouter.addInterceptor(LogoutRouteInterceptor)
        // Lets the router ask for runtime permissions by handing each request to a new
        // PermissionHelper for the given activity.
        PermissionDispatcher.getInstance().setPermissionRequester { activity, permissions, callback ->
            PermissionHelper(activity).request(permissions, callback)
        }
    }

    fun initToast() {
        ToastFactory.setToastImpl(object : SimpleToastImpl() {
            override fun show(
                    context: Context?,
                    msgStr: CharSequence?,
                    duration: Int,
                    gravity: Int,
                    xOffset: Int,
                    yOffset: Int
            ): Toast {
                if (TextUtils.isEmpty(msgStr)) {
                    // 空消息不显示，返回一个未展示的Toast
                    return Toast(context)
                }
                return super.show(context, msgStr, duration, gravity, xOffset, yOffset)
            }
        })
    }

    //应用的appId
    abstract fun getAppId(): Int

    //渠道信息
    abstract fun getChanic(): String

    companion object {

        var watchTime = 0

        /**
         * These defaults only apply until onCreate replaces them with the subclass's getAppId and
         * getChanic values.
         */
        var appId = 73

        var chanic = "AAASO000"

        /**
         * Reading instance before onCreate assigns it throws IllegalStateException.
         */
        var instance: BaseApplication by Delegates.notNull()

        /**
         * 退出app
         * @param complete true为需要强制杀进程退出
         */
        fun exitAPP(complete: Boolean) {
            // Finishes all tracked activities; only when complete is true is the cached context
            // cleared and the process ended with System.exit(0).
            ActivityManager.getInstance().finishAllActivities()
            if (complete) {
                AppCache.setContext(null)
                System.exit(0)
            }
        }
    }


    override fun onCreate() {
        // These fields, the process check and the cached context are set before super.onCreate and
        // before any SDK setup, so code run from those steps can read them.
        appId = getAppId()
        chanic = getChanic()
        // Must be set before initRouter runs, because PRouter.init reads Constants.isMainProcess.
        Constants.isMainProcess = AppUtil.isMainProcess(this)
        AppCache.setContext(this)
        instance = this
        super.onCreate()

        LogUtil.logFormat("BaseApplication onCreate")
        if (Constants.isMainProcess) {
            initSDKOnMainProcess()
        }
    }

    /**
     * BlockCanary配置
     */
    class AppBlockCanaryConfig : BlockCanaryContext() {


        /**
         * 配置卡顿的阀值，大于配置时间则视为卡顿，以毫秒为单位
         */
        public override fun provideBlockThreshold(): Int {
            // Main-thread delays longer than 100 ms are reported as blocks.
            return 100
        }

        /**
         * 卡顿时是否弹出通知栏
         */
        public override fun displayNotification(): Boolean {
            return false
        }

        override fun provideQualifier(): String {
            // Depends on instance, so this config can only be queried after the application's
            // onCreate has run.
            val info = BaseApplication.instance.getPackageManager()
                    .getPackageInfo(BaseApplication.instance.getPackageName(), 0)
            // For example, versionCode 12 and versionName 1.2 give the qualifier 12_1.2_YYB.
            return info.versionCode.toString() + "_" + info.versionName + "_" + "YYB"
        }

        /**
         * 调试时不停止监控
         */
        override fun stopWhenDebugging(): Boolean {
            return false
        }
    }



}
