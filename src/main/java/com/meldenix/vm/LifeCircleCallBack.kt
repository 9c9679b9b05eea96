/*
 * Delivers a one-shot success or error result to callbacks while tied to a Lifecycle. It registers
 * itself as an observer on construction, and once ON_DESTROY arrives it stops invoking the
 * callbacks.
 */
package com.meldenix.vm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

open class LifeCircleCallBack<T>(
    protected var lifecycle: Lifecycle
    , protected var successCall: (T) -> Unit,
    protected var errorCall: ((Throwable) -> Unit)?
) :
    LifecycleObserver {
    /**
     * Set only by onDestroy and checked before each callback.
     */
    protected var isOnDestroy = false

    constructor(lifecycle: Lifecycle, successCall: (T) -> Unit) : this(lifecycle, successCall, null)

    init {
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        lifecycle.removeObserver(this)
        isOnDestroy = true
    }

    open fun onError(e: Throwable) {
        // errorCall may be null, in which case the error is dropped. The observer is removed
        // either way.
        if (!isOnDestroy) errorCall?.invoke(e)
        lifecycle.removeObserver(this)
    }


    open fun onSuccess(t: T) {
        if (!isOnDestroy) successCall.invoke(t)
        lifecycle.removeObserver(this)
    }
}
