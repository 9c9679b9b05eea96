package com.fenrinor.datasource

import com.quararen.renovace2.config.Config

/**
 * Keeps one instance per repository class; clear() drops them all (the environment, and so the
 * service address, changed).
 */
class ReposityManager private constructor() {

    private val repos = HashMap<Class<*>, Any>()

    /** The server configuration the repositories' services are made with; null: Renovace's default. */
    var config: Class<out Config>? = null

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getRepo(clazz: Class<T>?): T {
        return repos.getOrPut(clazz!!) { clazz.newInstance() as Any } as T
    }

    @Synchronized
    fun clear() {
        repos.clear()
    }

    companion object {
        private val instance = ReposityManager()

        @JvmStatic
        fun get() = instance
    }
}
