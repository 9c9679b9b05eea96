package com.galmeto.annotation

/** Marks a service method whose repository call keeps its result in the local cache. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class SpCache(val fetchStrategy: NetworkFetchStrategy = NetworkFetchStrategy.OnlyRemote)
