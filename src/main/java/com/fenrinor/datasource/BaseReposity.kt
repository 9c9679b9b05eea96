package com.fenrinor.datasource

import com.quararen.renovace2.Renovace
import java.lang.reflect.ParameterizedType

/**
 * Repository over the Retrofit service S; the service proxy is made on first use from
 * ReposityManager's configuration.
 */
open class BaseReposity<S> {

    val apiService: S by lazy {
        ReposityManager.get().config?.let { Renovace.create(it, serviceClass()) } ?: Renovace.create(serviceClass())
    }

    @Suppress("UNCHECKED_CAST")
    private fun serviceClass(): Class<S> {
        var type = javaClass.genericSuperclass
        var clazz: Class<*> = javaClass
        while (!(type is ParameterizedType && type.rawType == BaseReposity::class.java)) {
            clazz = clazz.superclass
            type = clazz.genericSuperclass
        }
        return type.actualTypeArguments[0] as Class<S>
    }
}
