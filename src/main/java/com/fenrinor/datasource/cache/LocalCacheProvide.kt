/*
 * Base for caches keyed by a string that load and save one value.
 */
package com.fenrinor.datasource.cache

abstract class LocalCacheProvide<R>(val cacheUriKey: String) {


    abstract fun loadFromLocal(): R?

    abstract fun saveToLocal(data: R)







}
