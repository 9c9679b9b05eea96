package com.quararen.datasource

/** How IDataResource.fetch combines the cache and the remote source. */
enum class FetchStrategy {
    OnlyCache, OnlyRemote, CacheFirst, Both, AppFirst
}
