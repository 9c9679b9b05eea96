/*
 * Base for tab fragments that defers their first load until the activity is created and the tab
 * has first been shown. onActivityCreated and the first visible setUserVisibleHint both call
 * loadIfNeeded, and onLazyLoad runs on whichever of the two comes second. Later visibility changes
 * go to onUserVisible or onUserInvisible.
 */
package com.calrovel.live.outroom.tab

import android.os.Bundle

import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.galmeto.base.BaseFragment

abstract class BaseLazyFragment<T> : BaseFragment<TabViewModel>() {
    private var loaded = false
    private var firstVisible = true
    private var firstHidden = true
    private var firstResume = true


    // 第一次调用只做标记，第二次调用（onActivityCreated 与首次可见都已发生）才触发懒加载
    @Synchronized
    fun loadIfNeeded() {
        // Example: if the tab becomes visible before onActivityCreated, the first call only sets
        // loaded, and the activity-created call triggers onLazyLoad. The reverse order likewise
        // gives one load.
        if (loaded) {
            onLazyLoad()
        } else {
            loaded = true
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadIfNeeded()
    }

    open fun onLazyLoad() {

    }

    override fun onPause() {
        super.onPause()
        if (userVisibleHint) {
            onUserInvisible()
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        }
    }

    open fun onUserVisible() {

    }

    fun onFirstInvisible() {

    }

    fun onUserInvisible() {

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false
                loadIfNeeded()
            } else {
                onUserVisible()
            }
        } else {
            if (firstHidden) {
                firstHidden = false
                onFirstInvisible()
            } else {
                onUserInvisible()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
