package com.quararen.base.ext

import com.meldenix.vm.BaseViewModel

/**
 * Same shared repository instance as getRepo: every repository reaches its service through the one
 * Renovace configuration, whatever host its methods are marked for (@TTService).
 */
fun <T> BaseViewModel.getRepo2(clazz: Class<T>?): T {
    return getRepo(clazz)
}
