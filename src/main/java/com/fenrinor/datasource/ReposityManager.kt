package com.fenrinor.datasource

/**
 * Keeps one instance per repository class; clear() drops them all (the environment, and so the
 * service address, changed).
 */
class ReposityManager private constructor() {

    private val repos = HashMap<Class<*>, Any>()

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
