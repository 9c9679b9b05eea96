/*
 * Declares the cache and remote operations that a data source supplies, and builds fetch on top of
 * them. The FetchStrategy chooses how cached and remote results are combined. In the combined
 * strategies, each remote item passes through saveToCache before it is emitted.
 */
package com.quararen.datasource

import com.quararen.datasource.FetchStrategy.*
import io.reactivex.Observable

interface IDataResource<R> {

    // 获取数据策略：从本地或远程
    fun getFetchStrategy(): FetchStrategy

    // 从远程获取数据
    fun fetchRemote(): Observable<R>

    // 存到缓存中
    fun saveToCache(data: R)

    // 缓存是否有效
    fun isCacheValid(): Boolean

    // 从缓存中获取
    fun loadFromCache(): Observable<R>

    //根据策略获取数据
    fun fetch(): Observable<R> {
        return when (getFetchStrategy()) {
            //仅从缓存中获取
            OnlyCache -> this.loadFromCache()
            //仅从远程获取
            OnlyRemote -> this.fetchRemote()
            CacheFirst -> {
                // concat subscribes to the remote source only after the cache completes, and
                // firstElement keeps a single item. If the cache emitted, the remote request never
                // starts. If the cache was empty, the first remote item is saved and returned.
                Observable.concat(
                    this.loadFromCache(),
                    this.fetchRemote().map {
                        saveToCache(it);it
                    }
                ).firstElement().toObservable()
            }
            Both -> {
                // Emits the cached value, if any, then every remote item, each one saved first.
                Observable.concat(
                    this.loadFromCache(),
                    this.fetchRemote().map {
                        saveToCache(it);it
                    }
                )
            }

            AppFirst -> {
                // A valid cache skips the network. Otherwise whatever loadFromCache yields is
                // emitted first, followed by the saved remote items.
                if (isCacheValid()) {
                    this.loadFromCache()
                } else {
                    this.loadFromCache().concatWith(
                        this.fetchRemote().map {
                            saveToCache(it);it
                        }
                    )
                }
            }
        }
    }
}
