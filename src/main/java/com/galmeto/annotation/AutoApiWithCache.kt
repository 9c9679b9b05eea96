package com.galmeto.annotation

/** Marks a service method whose repository call is cached under providerKey. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class AutoApiWithCache(val providerKey: String)
