/*
 * Fragment callbacks an observer may implement, each with a no-op default so implementers override
 * only what they need; the default onCreateView returns null, supplying no view.
 */
package com.quararen.idialog.outlifecycle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Fragment 观察类
 */
interface OutLifecycleFragmentObserver : OutLifecycleObserver {

    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return null
    }

    fun onHiddenChanged(hidden: Boolean) {

    }

    fun setUserVisibleHint(isVisibleToUser: Boolean) {

    }

    fun onDestroyView() {}

    fun onActivityCreated(savedInstanceState: Bundle?) {

    }
}
