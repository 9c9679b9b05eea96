/*
 * Declares Fragment callbacks that an OutLifecycleObserver can also receive, each with an empty or
 * null-returning default body, so implementers override only the hooks they need.
 */
package com.galmeto.base.dialog.lifecycledialog.outlifecycle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Fragment 域外生命周期
 */
interface OutLifecycleFragmentObserver : OutLifecycleObserver {

    /**
     * Fragment 可见性提示变化
     */
    fun setUserVisibleHint(isVisibleToUser: Boolean) {

    }

    /**
     * 创建视图，默认不创建
     */
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The default supplies no view, so an observer that wants to show content must override
        // this and return its own inflated View.
        return null
    }

    /**
     * 所在 Activity 创建完成
     */
    fun onActivityCreated(savedInstanceState: Bundle?) {
    }

    /**
     * 视图销毁
     */
    fun onDestroyView() {

    }

    /**
     * 显示和隐藏状态发生变化时触发
     */
    fun onHiddenChanged(hidden: Boolean) {

    }
}
