/*
 * Caches one value per key in MMKV as JSON, wrapped with its save time, and returns it on load
 * only while younger than cacheTime milliseconds, or at any age when cacheTime is negative.
 */
package com.fenrinor.datasource.cache

import android.text.TextUtils

import com.quararen.cache.MMKVUtils
import com.quararen.json.JsonUtil
import com.quararen.ut.EncryptUtil

import java.lang.reflect.Type

class MMKVCacheProvide<R> constructor(private val urlKey: String, private val cacheTime: Long = -1, val clazz: Type) : LocalCacheProvide<R>(urlKey) {

    inner class CacheData<R>(var data: R? = null, var time: Long = -1)



    private fun md5Url(url: String): String {
        return   EncryptUtil.MD5(url)
    }



    override fun loadFromLocal(): R? {
        val time = System.currentTimeMillis()
        // Each key gets its own MMKV instance named by the MD5 of the key; a missing entry reads
        // as an empty string and gives null.
        val saveCache = MMKVUtils.getInstance(md5Url(urlKey)).getString("MMKVCacheProvide_" + urlKey, "")
        val cacheData: CacheData<R>? = if (TextUtils.isEmpty(saveCache)) {
            null
        } else {
            JsonUtil.fromJson(saveCache, com.fenrinor.datasource.cache.CacheData.getSpType(clazz))
        }

        if (cacheTime < 0) {
            return cacheData?.data
        } else {
            if (cacheData != null) {
                // Example: cacheTime 60000 and saved at 1000; at 50000 the age 49000 returns the
                // data, at 61000 the age 60000 gives null.
                if (time - cacheData.time < cacheTime) {
                    return cacheData.data
                }
            }

        }
        return null
    }

    override fun saveToLocal(data: R) {
        val time = System.currentTimeMillis()
        val cacheData = CacheData<R>(data, time)
        MMKVUtils.getInstance(md5Url(urlKey)).putString("MMKVCacheProvide_" + urlKey, JsonUtil.toJson(cacheData))
    }
}
