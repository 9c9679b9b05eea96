/*
 * Lifecycle-aware callback for paged requests that passes results or errors to the caller's
 * lambdas only while the lifecycle is not destroyed. It reports the finished or failed load to the
 * SmartRecyclerView either way.
 */
package com.quararen.base

import androidx.lifecycle.Lifecycle
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.been.HttpPageDataBean
import com.quararen.refresh.SmartRecyclerView

class PageLifeCircleCallBack<T>(
    smartRecycler: SmartRecyclerView,
    lifecycle: Lifecycle,
    successCall: ((HttpPageDataBean<T>) -> Unit),
    errorCall: ((Throwable) -> Unit),
) : LifeCircleCallBack<HttpPageDataBean<T>>(lifecycle, successCall, errorCall) {
    private var smartRecycler: SmartRecyclerView? = smartRecycler
    override fun onSuccess(t: HttpPageDataBean<T>) {
        if (!isOnDestroy) {
            successCall.invoke(t)
        }
        smartRecycler?.onLoadFinish(t.list,true)
    }


    override fun onError(e: Throwable) {
        if (!isOnDestroy) {
            errorCall?.invoke(e)
        }
        // Only the error path detaches this observer here.
        lifecycle.removeObserver(this)
        smartRecycler?.onLoadError()
    }
}
