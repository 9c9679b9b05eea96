/*
 * Turns RecyclerView scroll events into four callbacks: scrolling up, scrolling down, reaching the
 * top and reaching the bottom. bind stores the view and callback and attaches one scroll listener.
 * scrollToTop and smoothScrollToTop act on the bound view and do nothing if none was bound.
 */
package com.quararen.base.weigdt.itemDecoration

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewScrollHelper {
    private var recyclerView: RecyclerView? = null
    private var callback: Callback? = null
    /**
     * Set on the first scroll-state change. It gates onScrolled, so calls made before that, such
     * as those after a layout pass, fire no callbacks.
     */
    private var scrolled = false
    fun bind(recyclerView: RecyclerView?, callback: Callback?) {
        this.recyclerView = recyclerView
        this.callback = callback
        addScrollListener()
    }

    private fun addScrollListener() {
        if (recyclerView != null) {
            recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                public override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    scrolled = true
                    //没有进行过滑动  该interface中的任何方法都不会被调用
                    if (callback != null) {
                        // Bottom is reported only when scrolling settles and the list cannot move
                        // further down, so a fling reports it once it comes to rest.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(
                                1
                            )
                        ) {
                            callback?.onBottomReached()
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (callback != null && scrolled) {
                        // canScrollVertically(-1) is false at the very top, so this fires on every
                        // onScrolled call while the list stays there.
                        if (!recyclerView.canScrollVertically(-1)) {
                            callback?.onTopReached()
                        }
                        // A negative dy is reported as onScrollUp and a positive dy as
                        // onScrollDown; a dy of 0 calls neither.
                        if (dy < 0) {
                            callback?.onScrollUp()
                        }
                        if (dy > 0) {
                            callback?.onScrollDown()
                        }
                    }
                }
            })
        }
    }

    fun scrollToTop() {
        if (recyclerView != null) {
            recyclerView!!.scrollToPosition(0)
        }
    }

    fun smoothScrollToTop() {
        if (recyclerView != null) {
            recyclerView!!.smoothScrollToPosition(0)
        }
    }

    interface Callback {
        fun onScrollUp()
        fun onTopReached()
        fun onBottomReached()
        fun onScrollDown()
    }

    /**
     * Empty defaults, so implementers override only the events they need.
     */
    interface CallbackAdapter : Callback {
        override fun onScrollUp() {}
        override fun onTopReached() {}
        override fun onBottomReached() {}
        override fun onScrollDown() {}
    }
}
