package com.quararen.base.weigdt.xrecyclerview

import android.content.Context
import android.util.AttributeSet

/**
 * The app's pull-to-refresh / load-more list, on the XRecyclerView library (stubs/ stand-in).
 * refreshComplete ends a refresh by showing the reloaded list from its top.
 */
class XRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.jcodecraeer.xrecyclerview.XRecyclerView(context, attrs) {

    interface LoadingListener : com.jcodecraeer.xrecyclerview.XRecyclerView.LoadingListener

    fun refreshComplete() {
        scrollToPosition(0)
    }

    /** Ends a refresh and a load-more alike. */
    fun finishLoading() {
        refreshComplete()
        loadMoreComplete()
    }
}
