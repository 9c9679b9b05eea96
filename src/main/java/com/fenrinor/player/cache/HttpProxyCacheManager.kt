/*
 * Keeps one HttpProxyCacheServer for the whole process: getInstance returns the lazily built
 * manager, and its getProxy builds the server from the application context once and reuses it
 * afterwards.
 */
package com.fenrinor.player.cache

import android.content.Context
import com.danikula.videocache.HttpProxyCacheServer

/**
 * 视频边播边缓存：全局共用一个缓存代理
 */
class HttpProxyCacheManager private constructor() {
    private var proxy: HttpProxyCacheServer? = null

    fun getProxy(context: Context): HttpProxyCacheServer {
        return proxy ?: HttpProxyCacheServer(context.applicationContext).also { proxy = it }
    }

    companion object {
        private val manager by lazy { HttpProxyCacheManager() }

        @JvmStatic
        fun getInstance() = manager
    }
}
