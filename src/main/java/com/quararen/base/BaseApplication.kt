/*
 * Application base that installs MultiDex before onCreate. It then stores itself as a global
 * context and sets up the debug flag, caches, user data, lifecycle tracking, activity stack and
 * router, in that order.
 */
package com.quararen.base

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.quararen.base.helper.UserInfoManager
import com.quararen.cache.CacheManager
import com.quararen.cache.MMKVUtils
import com.quararen.prouter.PRouter
import com.quararen.ut.AppCache
import com.quararen.ut.AppUtil
import com.quararen.ut.constans.Constants
import com.quararen.ut.constans.FileConstants
import com.quararen.ut.helper.ActivityManager
import com.quararen.ut.helper.AppLifecycleHandler

/**
 * 项目级基础application 用于通用框架初始化
 * 默认子application进行继承！
 *
 */
abstract class BaseApplication : Application() {
    companion object {
        /**
         * Filled only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var mContext: Context
    }
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }
    override fun onCreate() {
        super.onCreate()
        // Set first so that any helper called below that reads mContext finds it set.
        mContext = this
        // PRouter.init reads this flag at the end, so it must be set before the router starts.
        Constants.isDebug = AppUtil.isDebug(this)
        AppCache.init(this)
        FileConstants.init(this)
        UserInfoManager.instance.loadUserCache()
        CacheManager.init(MMKVUtils.getMmkv("audio_living"))
        //管理app 生命周期
        AppLifecycleHandler.init(this)
        //管理 activity 堆栈
        ActivityManager.getInstance().register(this)

        PRouter.init(this, com.quararen.ut.constans.Constants.isDebug)
    }
}
