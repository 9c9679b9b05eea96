/*
 * setup has to run before any refresh or load-more, because the listeners use the lateinit
 * pageLoader. The fetcher is called with a page number. The host then calls onLoadFinish or
 * onLoadError, which use PageLoader.page to choose between replacing and appending. They also
 * settle the refresh layout and switch the empty view. onLoadResult reports 0 on success and -1 on
 * failure.
 */
package com.quararen.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader

/**
 * A RecyclerView inside a SmartRefreshLayout, paged by a PageLoader: page 1 replaces the adapter's
 * data, later pages are appended, an empty page ends load-more, and the empty view covers the list
 * while it holds nothing.
 */
class SmartRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val smartRefreshLayout = SmartRefreshLayout(context)
    val recyclerView = RecyclerView(context)
    lateinit var pageLoader: PageLoader
    var onLoadResult: ((Int) -> Unit)? = null
    private var adapter: BaseQuickAdapter<*, *>? = null
    private var emptyView: IEmptyView? = null
    private var headerView: View? = null

    init {
        // -1 is MATCH_PARENT: the list fills the refresh layout, which fills this FrameLayout.
        smartRefreshLayout.addView(recyclerView, LayoutParams(-1, -1))
        addView(smartRefreshLayout, LayoutParams(-1, -1))
        smartRefreshLayout.setOnRefreshListener { startRefresh() }
        // loadMore advances the page before calling the fetcher.
        smartRefreshLayout.setOnLoadMoreListener { pageLoader.loadMore() }
    }

    fun setup(
        adapter: BaseQuickAdapter<*, *>, layoutManager: RecyclerView.LayoutManager, fetcher: (Int) -> Unit,
        emptyView: IEmptyView?, header: RefreshHeader, refreshEnabled: Boolean, loadMoreEnabled: Boolean
    ) {
        this.adapter = adapter
        this.emptyView = emptyView
        pageLoader = PageLoader(fetcher)
        recyclerView.layoutManager = layoutManager
        adapter.bindToRecyclerView(recyclerView)
        smartRefreshLayout.setEnableRefresh(refreshEnabled).setEnableLoadMore(loadMoreEnabled)
        // The header is added only when the RefreshHeader is also a View. It is pinned to the top
        // with WRAP_CONTENT height (-2) and, added after the refresh layout, draws above it.
        headerView = (header as? View)?.also { addView(it, LayoutParams(-1, -2, Gravity.TOP)) }
        // The empty view sits over the list and stays hidden until showEmpty makes it visible.
        emptyView?.contentView?.let { addView(it, LayoutParams(-1, -1)) }
        showEmpty(false, IEmptyView.ERROR_TYPE_EMPTY)
        showHeader(false)
    }

    fun startRefresh() {
        showHeader(true)
        pageLoader.refresh()
    }

    /** Shows [data] as a first page when [isRefresh], else appends it; no more pages after an empty one or when not [hasMore]. */
    fun setData(data: List<*>?, isRefresh: Boolean, hasMore: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val adapter = adapter as BaseQuickAdapter<Any?, *>
        // An appended page notifies the whole data set rather than just the inserted range.
        if (isRefresh) adapter.setNewData(data.orEmpty().toMutableList()) else adapter.data.addAll(data.orEmpty()).also { adapter.notifyDataSetChanged() }
        showHeader(false)
        smartRefreshLayout.finishRefresh()
        // A null or empty page ends load-more even when hasMore is true. Otherwise
        // setNoMoreData(false) undoes an earlier no-more state, for example after a refresh.
        if (!hasMore || data.isNullOrEmpty()) smartRefreshLayout.finishLoadMoreWithNoMoreData()
        else smartRefreshLayout.finishLoadMore().setNoMoreData(false)
        showEmpty(adapter.data.isEmpty(), IEmptyView.ERROR_TYPE_EMPTY)
    }

    fun onLoadFinish(data: List<*>?, hasMore: Boolean) {
        // Page 1 means the answer to a refresh, so the data replaces the list. After two
        // load-mores the page is 3 and the data is appended.
        setData(data, pageLoader.page == 1, hasMore)
        onLoadResult?.invoke(0)
    }

    fun onLoadError() {
        // The page is rolled back so the next load-more asks for the same page again. Page 1 stays
        // at 1.
        pageLoader.onLoadError()
        showHeader(false)
        smartRefreshLayout.finishRefresh().finishLoadMore()
        // Without a network the empty view shows the no-network state, otherwise the
        // loading-failed state. Either is shown only while the list is empty.
        val type = if (NetUtil.isNetworkAvailable(context)) IEmptyView.ERROR_TYPE_LOADING_FAILED else IEmptyView.ERROR_TYPE_NO_NETWORK
        showEmpty(adapter?.data.isNullOrEmpty(), type)
        onLoadResult?.invoke(-1)
    }

    private fun showHeader(show: Boolean) {
        headerView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showEmpty(show: Boolean, errorType: Int) {
        val view = emptyView?.contentView ?: return
        // The error type is set only when the view is being shown. Hiding leaves the last type in
        // place.
        if (show) emptyView?.setErrorType(errorType)
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        /** The first SmartRecyclerView in [view]'s tree. */
        fun find(view: View): SmartRecyclerView? = when (view) {
            is SmartRecyclerView -> view
            is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
    }
}
