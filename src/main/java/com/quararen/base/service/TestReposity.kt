/*
 * Builds data sources over TestService. Each of the three fetcher methods pairs a cache provider,
 * keyed by a path-like string, with a fetch strategy and a request lambda, then calls
 * startFetchData at once. The two plain suspend methods call the service directly with no cache. A
 * new fetcher is built on every call.
 */
package com.quararen.base.service

import com.fenrinor.coroutines_datasource.TestCahcheProvider
import com.fenrinor.datasource.BaseReposity
import com.fenrinor.datasource.FlowDataFetcher
import com.fenrinor.datasource.RxDataFetcher
import com.fenrinor.datasource.cache.MMKVCacheProvide
import com.quararen.base.been.HttpResPonseBeen
import com.quararen.base.been.ImageDataResponseBody
import com.quararen.base.been.MineBean
import com.quararen.base.been.UserInfo
import com.galmeto.annotation.NetworkFetchStrategy
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

open class TestReposity : BaseReposity<TestService>() {

    /**
     * The page is embedded in the cache key, so each page gets its own entry: page 2 gives
     * cache//com.quararen.base.service.TestService:80/c?a=2.
     */
    fun getMineListFlow(
        page: Int
    ) = FlowDataFetcher(
        cacheProvide = TestCahcheProvider("cache//com.quararen.base.service.TestService:80/c?a=${page}"),
        fetchStrategy = NetworkFetchStrategy.AppFirst,
        reqApiWithFlow = { apiService.getMineBeans(page) }
    ).startFetchData()

    /**
     * No cache provider or strategy applies here, so the caller gets the service result directly.
     */
    suspend fun getUserInfo(userId: String) = apiService.getUserInfo(userId)

    suspend fun getMineBeanLists(page: Int) = apiService.getMineBeanLists(page)

    /**
     * The key uses the /d path, so these entries stay apart from getMineListFlow's /c entries for
     * the same page.
     */
    fun getMineBeanObservable(
        page: Int
    ) = RxDataFetcher(
        cacheProvide = TestCahcheProvider("cache//com.quararen.base.service.TestService:80/d?a=${page}"),
        fetchStrategy = NetworkFetchStrategy.AppFirst,
        reqApiWithFlow = { apiService.getMineBeanObservable(page) }
    ).startFetchData()


    /**
     * Uses OnlyRemote. The MMKV provider takes a second argument that evaluates to 10,800,000, and
     * the Int class names the stored type.
     */
    fun getCountFlow(
        id: Int
    ) = FlowDataFetcher(
        cacheProvide = MMKVCacheProvide(
            "cache//com.quararen.base.service.TestService:80/b?a=${id}",
            3 * 3600 * 1000,
            Int::class.java
        ),
        fetchStrategy = NetworkFetchStrategy.OnlyRemote,
        reqApiWithFlow = { apiService.getCount(id) }
    ).startFetchData()


    /**
     * The type string goes into both the key and the request, so different types never share an
     * entry.
     */
    fun getImageFlow(
        type: String
    ) = FlowDataFetcher(
        cacheProvide = MMKVCacheProvide(
            "cache//com.quararen.base.service.TestService:80/getImageWithFlow?type=${type}",
            3 * 3600 * 1000,
            ImageDataResponseBody::class.java
        ),
        fetchStrategy = NetworkFetchStrategy.Both,
        reqApiWithFlow = { apiService.getImageWithFlow(type) }
    ).startFetchData()



}
