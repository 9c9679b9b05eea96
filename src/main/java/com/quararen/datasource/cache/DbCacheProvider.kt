/*
 * Adapts a DbProvider to LocalCacheProvide by forwarding load and save unchanged; a null load
 * counts as a cache miss.
 */
package com.quararen.datasource.cache

class DbCacheProvider<T>(private val db: DbProvider<T>) : LocalCacheProvide<T> {
    override fun load(): T? {
        return db.load()
    }

    override fun save(data: T) {
        db.save(data)
    }

    interface DbProvider<T> {
        fun load(): T?
        fun save(d: T)
    }
}
