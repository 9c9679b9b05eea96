/*
 * Recycler fragment base that uses a common layout and hands its top FrameLayout to subclasses
 * once the view data is set up.
 */
package com.quararen.base

import android.widget.FrameLayout

abstract class CommonRecyclerFragment<T> : RecyclerFragment<T>() {

    override fun getLayoutId(): Int {
        return R.layout.base_recyler_common_fragment
    }

    override fun initViewData() {
        super.initViewData()
        // The hook is skipped when the view or the container is missing.
        if(view?.findViewById<FrameLayout>(R.id.topLayout) != null){
            var layout = view!!.findViewById<FrameLayout>(R.id.topLayout)
            onTopLayoutReady(layout)
        }
    }

    open fun onTopLayoutReady(container: FrameLayout) {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
