package com.quararen.frame.mvvm.architecture

import com.quararen.renovace2.Renovace
import java.lang.reflect.ParameterizedType

/**
 * Repository over the Retrofit service S of the Rx stack; the proxy is made on first use from
 * Renovace's default configuration (the one Renovace.init was given).
 */
open class BaseReposity<S> {

    val apiService: S by lazy { Renovace.create(serviceClass()) }

    @Suppress("UNCHECKED_CAST")
    private fun serviceClass(): Class<S> {
        var clazz: Class<*> = javaClass
        var type = clazz.genericSuperclass
        while (!(type is ParameterizedType && type.rawType == BaseReposity::class.java)) {
            clazz = clazz.superclass
            type = clazz.genericSuperclass
        }
        return type.actualTypeArguments[0] as Class<S>
    }
}
