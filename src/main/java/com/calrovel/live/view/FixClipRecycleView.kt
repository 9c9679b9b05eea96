/*
 * RecyclerView that asks its parent to stop intercepting touches on every dispatched event, so the
 * parent does not take over its gestures.
 */
package com.calrovel.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class FixClipRecycleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        parent.requestDisallowInterceptTouchEvent(true) // 调用parent的这个方法可以达到 滚动横向滚动列表时 父布局不滚动问题
        return super.dispatchTouchEvent(ev)
    }
}
