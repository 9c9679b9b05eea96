package com.galmeto.annotation

/** How a repository call combines its local cache and the network. */
enum class NetworkFetchStrategy {
    OnlyRemote, OnlyCache, CacheFirst, Both, AppFirst
}
