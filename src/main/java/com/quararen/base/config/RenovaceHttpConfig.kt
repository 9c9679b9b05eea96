/*
 * Gives the Renovace BaseConfig its settings. The base URL comes from EnvironmentConfig, the
 * single converter is KdAudioJsonFactor built on Renovace's shared Gson, and the OkHttp client is
 * built with interceptors, no proxy, a disk cache, retries and a connect timeout.
 */
package com.quararen.base.config

import com.quararen.audioliving.config.httpconver.KdRequestInterceptor
import com.quararen.renovace2.Renovace
import com.quararen.renovace2.cache.HttpCache
import com.quararen.renovace2.config.BaseConfig
import com.quararen.renovace2.interceptor.MainInterceptor
import com.quararen.renovace2.interceptor.RenovaceLogInterceptor
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Converter

class RenovaceHttpConfig : BaseConfig() {
    override fun getBaseUrl(): String {
        return EnvironmentConfig.getInstance().apiUrl
    }

    override fun getConverterFactories(): List<Converter.Factory> {
        //json解析器
        val factories = ArrayList<Converter.Factory>()
        factories.add(KdAudioJsonFactor(Renovace.getGson()))
        return factories
    }


    /**
     * Hook called from client() while the builder is being set up. It adds nothing, so every
     * setting comes from the no-argument client().
     */
    override fun client(clientBuilder: OkHttpClient.Builder) {


    }

    /**
     * Application interceptors run in the order they are added, so MainInterceptor runs before
     * KdRequestInterceptor. The log interceptor is a network interceptor, so it sees only requests
     * that reach the network, after cache lookup.
     */
    override fun client(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(MainInterceptor())
        builder.addInterceptor(KdRequestInterceptor())
        //关闭代理
        builder.proxy(Proxy.NO_PROXY)
        //各种配置
        client(builder)
        //网络请求日志打印
        builder.addNetworkInterceptor(RenovaceLogInterceptor())
        //cache
        builder.cache(HttpCache.getCache(cachePath()))
        // Only the connect timeout is set here; read and write timeouts keep OkHttp's defaults.
        builder.retryOnConnectionFailure(true)
        //超时设置
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS)
        //new 一个client
        return builder.build()

    }
}
