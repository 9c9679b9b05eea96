/*
 * Builds a data source from a lambda instead of a subclass of AbsDataSource. Each remote fetch
 * invokes the lambda anew, so every subscription gets a fresh Observable.
 */
package com.quararen.datasource

import com.quararen.datasource.FetchStrategy.*
import com.quararen.datasource.cache.LocalCacheProvide
import io.reactivex.Observable

class SimpleDataSource<R>(
    cacheProvide: LocalCacheProvide<R>? = null,
    fetchStrategy: FetchStrategy? = OnlyRemote,
    private val requestFunc: () -> Observable<R>)
    : AbsDataSource<R>(cacheProvide, fetchStrategy) {
    override fun remoteRequest(): Observable<R> {
        return requestFunc.invoke()
    }
}
