/*
 * Contract for an activity helper: lifecycle-bound stream transformers, theme change and a
 * permission helper. It also gives default EventBus register and unregister methods that check
 * registration first, so calling them twice is harmless. LifecycleTransformer ends its upstream as
 * soon as the given observable emits anything.
 */
package com.galmeto.base

import androidx.lifecycle.Lifecycle
import com.quararen.permission.PermissionHelper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import org.greenrobot.eventbus.EventBus

/**
 * activity代理接口
 */
public interface IActivityProxy {

    //绑定生命周期事件
    public fun <T> bindUntilEvent(lifeCycleEvent: Lifecycle.Event): LifecycleTransformer<T>

    public fun registerEventBus(any: Any) {
        // EventBus throws if an object is registered twice, and this check avoids that.
        if (!EventBus.getDefault().isRegistered(any)) {
            EventBus.getDefault().register(any)
        }
    }


    public fun unregisterEventBus(any: Any) {
        if (EventBus.getDefault().isRegistered(any)) {
            EventBus.getDefault().unregister(any)
        }
    }


    /**
     * 通过过滤原则的方式来控制生命周期的订阅
     */
    class LifecycleTransformer<T> : ObservableTransformer<T, T> {
        internal val observable: Observable<*>

        constructor(observable: Observable<*>) {
            this.observable = observable
        }

        override fun apply(upstream: Observable<T>): ObservableSource<T> {
            // takeUntil completes the downstream and disposes the upstream on the first item from
            // observable; later events are ignored.
            return upstream.takeUntil(observable)
        }
    }

    fun changeTheme()


    fun getPermissionHelper(): PermissionHelper

}
