package com.fenrinor.base_mvvm.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quararen.refresh.IEmptyView
import com.quararen.refresh.SmartRecyclerView
import com.scwang.smartrefresh.layout.api.RefreshHeader

/**
 * A paged list fragment: its view is a SmartRecyclerView (or a getLayoutId() layout holding one),
 * which initViewData joins to the adapter and fetcher before loading page 1; fetched pages come
 * back through refreshCall, and each load's outcome reaches onLoadResult (0 loaded, -1 failed).
 */
abstract class BaseRecyclerFragment<T> : BaseVmFragment() {

    lateinit var recyclerView: SmartRecyclerView

    private var boundRefreshCall: SmartRefreshCall<T>? = null

    val refreshCall: SmartRefreshCall<T>
        get() = boundRefreshCall ?: SmartRefreshCall<T>(recyclerView).also { boundRefreshCall = it }

    abstract val adapter: BaseQuickAdapter<T, *>

    abstract val fetcherFuc: (Int) -> Unit

    open val layoutManager: RecyclerView.LayoutManager
        get() = createLayoutManager()

    open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context)

    /** Whether pulling up at the end loads the next page. */
    open fun isAutoLoadEnabled(): Boolean = true

    open fun getEmptyView(): IEmptyView? = null

    open fun createEmptyView(): IEmptyView? = getEmptyView()

    abstract fun getRefreshHeader(): RefreshHeader

    open fun onLoadResult(code: Int) {}

    /** 0: the fragment's view is a bare SmartRecyclerView. */
    override fun getLayoutId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (getLayoutId() == 0) SmartRecyclerView(requireContext()) else super.onCreateView(inflater, container, savedInstanceState)

    override fun initViewData() {
        recyclerView = SmartRecyclerView.find(requireView())!!
        boundRefreshCall = null
        recyclerView.setup(adapter, layoutManager, fetcherFuc, createEmptyView(), getRefreshHeader(), true, isAutoLoadEnabled())
        recyclerView.onLoadResult = { onLoadResult(it) }
        recyclerView.startRefresh()
    }
}
