/*
 * Passes a newly created Throwable with no message to the callback's onError.
 */
package com.quararen.living

import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.been.ErrorBean

suspend fun reconnectionError(callBack: LifeCircleCallBack<*>, error: ErrorBean) {
    callBack.onError(Throwable())
}
