/*
 * A LoadSir loading-state callback: onCreateView supplies base_loading_view, and onViewCreate only
 * defers to the parent.
 */
package com.quararen.base.weigdt

import android.content.Context
import android.view.View
import com.kingja.loadsir.callback.Callback
import com.quararen.base.R

class LoadingView : Callback() {

    override fun onCreateView(): Int {
        return R.layout.base_loading_view
    }

    override fun onViewCreate(context: Context?, view: View?) {
        super.onViewCreate(context, view)

    }
}
