/*
 * Wraps a cached value with its save time, -1 when unset, and builds the generic type fastjson
 * uses to parse stored JSON into a typed wrapper.
 */
package com.fenrinor.datasource.cache

import com.alibaba.fastjson.util.ParameterizedTypeImpl

import java.lang.reflect.Type

class CacheData<R>(
        var data: R? = null,
        var time: Long = -1
) {


    companion object {

        fun getParameterType(clazz: Type): Type {
            return ParameterizedTypeImpl(arrayOf(clazz), MMKVCacheProvide.CacheData::class.java, MMKVCacheProvide.CacheData::class.java)
        }

        fun getSpType(clazz: Type): Type {
            return  getParameterType(clazz)
        }

    }


}
