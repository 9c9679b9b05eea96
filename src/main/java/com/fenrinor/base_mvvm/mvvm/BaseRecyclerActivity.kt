package com.fenrinor.base_mvvm.mvvm

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quararen.refresh.IEmptyView
import com.quararen.refresh.PageLoader
import com.quararen.refresh.SmartRecyclerView
import com.scwang.smartrefresh.layout.api.RefreshHeader

/**
 * A paged list screen: its layout holds a SmartRecyclerView, which initViewData joins to the
 * adapter, layout manager and fetcher; pageLoader.refresh() loads page 1 and fetched pages come
 * back through refreshCall.
 */
abstract class BaseRecyclerActivity<T> : BaseVmActivity() {

    private val smartRecyclerView by lazy { SmartRecyclerView.find(window.decorView)!! }

    val refreshCall by lazy { SmartRefreshCall<T>(smartRecyclerView) }

    val pageLoader: PageLoader
        get() = smartRecyclerView.pageLoader

    open fun getEmptyView(): IEmptyView? = null

    open fun createEmptyView(): IEmptyView? = getEmptyView()

    abstract fun getRefreshHeader(): RefreshHeader

    abstract fun getLayoutManager(): RecyclerView.LayoutManager

    abstract fun getAdapter(): BaseQuickAdapter<T, *>

    abstract fun getFetcher(): (Int) -> Unit

    /** Turns pulling down to refresh and pulling up to load more on or off together. */
    open fun isSwipeRefreshEnabled(): Boolean = true

    override fun initViewData() {
        val enabled = isSwipeRefreshEnabled()
        smartRecyclerView.setup(getAdapter(), getLayoutManager(), getFetcher(), createEmptyView(), getRefreshHeader(), enabled, enabled)
    }
}
