/*
 * Turns AppBarLayout offset callbacks into three coarse states. It calls onStateChanged only when
 * the new state differs from the stored one, so a subclass gets one call per transition instead of
 * one per scroll step.
 */
package com.elnoren.common.view.xrecyclerview

import com.google.android.material.appbar.AppBarLayout

//appBarLayout 状态回调
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    //当前appbar状态
    private var state: State = State.IDLE

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // An offset of 0 means fully expanded, and an absolute offset of at least totalScrollRange
        // means fully collapsed. Anything in between counts as IDLE, which is also the starting
        // state.
        if (verticalOffset == 0) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED)
            }
            state = State.EXPANDED
        } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED)
            }
            state = State.COLLAPSED
        } else {
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE)
            }
            state = State.IDLE
        }
    }


    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)

}
