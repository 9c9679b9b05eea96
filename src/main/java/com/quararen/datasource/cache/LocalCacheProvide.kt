package com.quararen.datasource.cache

/** Local store behind a data source; a stored value that load() still returns is valid. */
interface LocalCacheProvide<R> {
    fun load(): R?

    fun save(data: R)

    fun isValid(): Boolean = load() != null
}
