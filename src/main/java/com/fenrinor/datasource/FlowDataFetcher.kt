package com.fenrinor.datasource

import com.fenrinor.datasource.cache.LocalCacheProvide
import com.galmeto.annotation.NetworkFetchStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Answers a request from the local cache, the network or both, as fetchStrategy says. Network
 * results are saved to the cache; null results are dropped.
 */
class FlowDataFetcher<R>(
    private val cacheProvide: LocalCacheProvide<R>?,
    private val fetchStrategy: NetworkFetchStrategy,
    private val reqApiWithFlow: suspend () -> R?
) {

    fun startFetchData(): Flow<R> = flow {
        val cached = if (fetchStrategy == NetworkFetchStrategy.OnlyRemote) null else cacheProvide?.loadFromLocal()
        if (cached != null) emit(cached)
        val remote = when (fetchStrategy) {
            NetworkFetchStrategy.OnlyCache -> false
            NetworkFetchStrategy.CacheFirst, NetworkFetchStrategy.AppFirst -> cached == null
            else -> true
        }
        if (remote) {
            val data = reqApiWithFlow()
            if (data != null) {
                if (fetchStrategy != NetworkFetchStrategy.OnlyRemote) cacheProvide?.saveToLocal(data)
                emit(data)
            }
        }
    }
}
