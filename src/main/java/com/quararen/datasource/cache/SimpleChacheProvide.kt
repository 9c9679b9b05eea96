/*
 * Builds a LocalCacheProvide from two lambdas, so callers supply storage without a new class; a
 * null load means nothing is cached.
 */
package com.quararen.datasource.cache

class SimpleChacheProvide<R>(private val saveCallResultFunc: (data: R) -> Unit, private val loadFromLocalFunc: () -> R?) : LocalCacheProvide<R> {
    override fun save(data: R) {
        saveCallResultFunc.invoke(data)
    }

    override fun load(): R? {
        return loadFromLocalFunc.invoke()
    }
}
