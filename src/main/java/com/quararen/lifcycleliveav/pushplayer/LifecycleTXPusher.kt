/*
 * Makes the push view follow the lifecycle of whatever owner it is registered with, using the push
 * controls inherited from TXPushPlayerExt. It also keeps its own id-to-view cache, which replaces
 * the parent's cache.
 */
package com.quararen.lifcycleliveav.pushplayer

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * ON_PAUSE 触发 pausePush，ON_RESUME 触发 resumePush，ON_DESTROY 触发 stopPush（清理对象）
 */
open class LifecycleTXPusher : TXPushPlayerExt, LifecycleObserver {

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.d("TXPusher", "ON_DESTROY")
        // stopPush also removes every child view and drops all controllers, so after destroy the
        // view holds no children or controllers.
        stopPush()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(activity: LifecycleOwner) {
        Log.d("TXPusher", "ON_PAUSE")
        pausePush();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(activity: LifecycleOwner) {
        Log.d("TXPusher", "ON_RESUME")
        resumePush();
    }

    /**
     * This map is separate from the parent's private cache, and both cache methods are overridden,
     * so the parent's map is never filled through these calls.
     */
    private var viewCache: HashMap<Int, View?>? = null
    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A stored null counts as a miss, so an id that findViewById cannot find is looked up
        // again on every call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun clearViewCache() {
        if (viewCache != null) viewCache!!.clear()
    }
}
