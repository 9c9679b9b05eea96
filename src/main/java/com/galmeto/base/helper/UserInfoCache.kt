/*
 * Keeps one UserInfoCache, created in the private Holder object and returned by getInstance; the
 * class holds no state.
 */
package com.galmeto.base.helper

class UserInfoCache private constructor() {
    private object Holder {
        val holder = Holder
        private val cache = UserInfoCache()
        fun getCache(): UserInfoCache {
            return cache
        }
    }

    companion object {
        fun getInstance(): UserInfoCache {
            return Holder.holder.getCache()
        }
    }
}
