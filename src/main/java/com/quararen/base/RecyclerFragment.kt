/*
 * Base fragment for recycler screens that supplies the same empty view and refresh header, and
 * maps showLoading onto one lazily created LoadingDialog.
 */
package com.quararen.base

import com.fenrinor.base_mvvm.mvvm.BaseRecyclerFragment
import com.quararen.base.dialog.LoadingDialog
import com.quararen.base.weigdt.CommonEmptyView
import com.quararen.refresh.IEmptyView
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.header.ClassicsHeader

abstract class RecyclerFragment<T> : BaseRecyclerFragment<T>() {
    private val loadingDialog by lazy { LoadingDialog() }
    override fun getEmptyView(): IEmptyView? {

        return CommonEmptyView(context)
    }

    override fun showLoading(toShow: Boolean) {

        if (toShow) {
            // The same dialog instance is shown on each call, with an empty tag.
            loadingDialog.show(requireFragmentManager(), "")
        } else {
            // Before the first show the dialog is null, so hiding does nothing.
            loadingDialog.dialog?.takeIf { it.isShowing }?.dismiss()
        }
    }

    override fun getRefreshHeader(): RefreshHeader {
        return ClassicsHeader(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
