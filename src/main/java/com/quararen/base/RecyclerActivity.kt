/*
 * Base activity for recycler screens that supplies a CommonEmptyView and a ClassicsHeader for
 * pull-to-refresh.
 */
package com.quararen.base

import com.fenrinor.base_mvvm.mvvm.BaseRecyclerActivity
import com.quararen.base.weigdt.CommonEmptyView
import com.quararen.refresh.IEmptyView
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.header.ClassicsHeader

abstract class RecyclerActivity<T> : BaseRecyclerActivity<T>() {
    override fun getEmptyView(): IEmptyView? {
        return CommonEmptyView(this)
    }

    override fun getRefreshHeader(): RefreshHeader {
        return ClassicsHeader(this)

    }

    /**
     * Left empty, so loading requests from the base class show nothing.
     */
    override fun showLoading(toShow: Boolean) {

    }

}
