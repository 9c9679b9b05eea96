/*
 * Stores one value per urlKey through SpUtil as JSON, wrapped together with the time it was saved.
 * On load, the value is discarded once it is older than cacheTime milliseconds. The storage name
 * is the MD5 of urlKey, while the entry key embeds urlKey itself. Save and load must therefore use
 * the same urlKey.
 */
package com.quararen.datasource.cache

import android.text.TextUtils
import com.alibaba.fastjson.util.ParameterizedTypeImpl
import com.quararen.json.JsonUtil
import com.quararen.ut.EncryptUtil
import com.quararen.ut.SpUtil
import java.lang.reflect.Type

class SpCacheProvide<R>(
    private val urlKey: String,
    private val cacheTime: Long = -1,
    val clazz: Type
) :
    LocalCacheProvide<R> {
    /**
     * Pairs the value with the time it was saved, in epoch milliseconds; -1 means no save time.
     */
    inner class CacheData<R>(var data: R? = null, var timestamp: Long = -1L)

    private fun createCacheDataType(): Type {
        /**
         * Builds the generic type CacheData of clazz, so that parsing knows the type of data.
         */
        return ParameterizedTypeImpl(
            arrayOf(clazz),
            CacheData::class.java, CacheData::class.java
        )
    }

    private fun getCacheDataType(): Type {
        return createCacheDataType()
    }

    override fun save(value: R) {
        val cacheData =
            CacheData<R>(
                value,
                System.currentTimeMillis()
            )
        SpUtil.getInstance(cacheKey(urlKey)).putString("SpCacheProvide_${urlKey}", JsonUtil.toJson(cacheData))

    }


    override fun load(): R? {
        val currentTimeMillis = System.currentTimeMillis()
        val jsonData = SpUtil.getInstance(cacheKey(urlKey)).getString("SpCacheProvide_${urlKey}", "")

        val cacheData: CacheData<R>? = if (TextUtils.isEmpty(jsonData)) {
            null
        } else JsonUtil.fromJson(jsonData, getCacheDataType())
        // A negative cacheTime, such as the default -1, means entries never expire.
        if (cacheTime < 0) {
            return cacheData?.data
        }
        // Example: with cacheTime 60000, an entry saved at 1000 is returned up to 60999 and
        // dropped from 61000 on. With cacheTime 0, every entry counts as expired.
        return if (cacheData == null || currentTimeMillis - cacheData.timestamp >= cacheTime) {
            null
        } else cacheData.data
    }

    private fun cacheKey(url: String): String {
        return EncryptUtil.MD5(url)
    }

}
