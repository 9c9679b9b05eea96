package com.quararen.living

import com.meldenix.vm.LifeCircleCallBack

/**
 * Hands the given exception unchanged to the callback's onError handler.
 */
suspend fun reconnectionException(callBack: LifeCircleCallBack<*>, exception: Exception) {
    callBack.onError(exception)
}
