/*
 * Builds a lazy cache source and a lazy network source and picks how to chain them by strategy;
 * because both are deferred, the cache read and the request happen at subscription, again for each
 * subscriber.
 */
package com.fenrinor.datasource

import com.fenrinor.datasource.cache.LocalCacheProvide
import com.galmeto.annotation.NetworkFetchStrategy
import io.reactivex.Observable

/** FlowDataFetcher's rules for a request made as an Observable. */
class RxDataFetcher<R>(
    private val cacheProvide: LocalCacheProvide<R>?,
    private val fetchStrategy: NetworkFetchStrategy,
    private val reqApiWithFlow: () -> Observable<R>
) {

    fun startFetchData(): Observable<R> {
        val cache = Observable.defer {
            val cached = if (fetchStrategy == NetworkFetchStrategy.OnlyRemote) null else cacheProvide?.loadFromLocal()
            // A missing cache entry becomes an empty stream, since RxJava 2 cannot emit null.
            if (cached == null) Observable.empty() else Observable.just(cached)
        }
        val remote = Observable.defer(reqApiWithFlow).map {
            // Each network result is saved to the cache before it reaches the subscriber, except
            // under OnlyRemote.
            if (fetchStrategy != NetworkFetchStrategy.OnlyRemote) cacheProvide?.saveToLocal(it)
            it
        }
        return when (fetchStrategy) {
            NetworkFetchStrategy.OnlyRemote -> remote
            NetworkFetchStrategy.OnlyCache -> cache
            // switchIfEmpty starts the request only when the cache emitted nothing.
            NetworkFetchStrategy.CacheFirst, NetworkFetchStrategy.AppFirst -> cache.switchIfEmpty(remote)
            // The cached value, if any, comes first, then the network result.
            NetworkFetchStrategy.Both -> cache.concatWith(remote)
        }
    }
}
