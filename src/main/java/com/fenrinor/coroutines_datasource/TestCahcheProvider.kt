package com.fenrinor.coroutines_datasource

import com.fenrinor.datasource.cache.LocalCacheProvide

/** Cache kept in memory for the life of the process, one entry per key. */
class TestCahcheProvider<R>(cacheUriKey: String) : LocalCacheProvide<R>(cacheUriKey) {

    @Suppress("UNCHECKED_CAST")
    override fun loadFromLocal(): R? = store[cacheUriKey] as R?

    override fun saveToLocal(data: R) {
        store[cacheUriKey] = data
    }

    companion object {
        private val store = HashMap<String, Any?>()
    }
}
