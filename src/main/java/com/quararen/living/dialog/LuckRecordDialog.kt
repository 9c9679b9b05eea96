/*
 * Shows a bottom dialog with a paged list of win records that supports pull-to-refresh and
 * load-more. initViewData sets up the list, adapter and LoadHelper, then fetches the first page.
 * onRefresh and onLoadMore both change the shared page counter before calling loadData. loadData
 * replaces the rows on refresh and appends them on load-more, and it turns load-more off once the
 * last page arrives. luckRecordVm is lateinit, so it must be assigned before initViewData runs.
 */
package com.quararen.living.dialog

import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.LuckRecordBean
import com.quararen.base.utils.LoadHelper
import com.quararen.base.weigdt.xrecyclerview.XRecyclerView
import com.quararen.living.LuckRecordVm
import com.quararen.living.R
import com.quararen.living.adapter.LuckRecordAdapter

/**
 * 中奖记录
 */
class LuckRecordDialog : BaseBottomDialog(), XRecyclerView.LoadingListener {
    private lateinit var applyList: XRecyclerView
    private lateinit var adapter: LuckRecordAdapter
    /**
     * The page number sent to getLuckRecord starts at 1. onRefresh resets it to 1, and onLoadMore
     * raises it before each request.
     */
    private var page = 1
    val TYPE_REFRESH = 0
    val TYPE_LOADMROE = 1
    private lateinit var loadHelper: LoadHelper


    @vm
    lateinit var luckRecordVm: LuckRecordVm

    override fun getViewLayoutId(): Int =
        R.layout.chatting_dialog_luck_record

    override fun initViewData() {
        applyList = requireView().findViewById(R.id.apply_rv)
        applyList.layoutManager = LinearLayoutManager(context)
        adapter = LuckRecordAdapter(context)
        applyList.adapter = adapter

        applyList.setLoadingListener(this)
        applyList.setLoadingMoreEnabled(true)
        applyList.setPullRefreshEnabled(true)

        loadHelper = LoadHelper().apply { register(applyList) }

        loadData(TYPE_REFRESH)
    }

    private fun loadData(type: Int) {
        luckRecordVm.getLuckRecord(page, LifeCircleCallBack<LuckRecordBean>(lifecycle) {
            if (it.data.isEmpty()) {
                loadHelper.showEmptyWithIcon("暂无中奖纪录~", "快去试试手气吧")
            } else {
                loadHelper.showContent(LoadHelper.STATUS_CONTENT)
            }
            if (type == TYPE_REFRESH) {
                adapter.setData(it.data)
                applyList.refreshComplete()
            } else if (type == TYPE_LOADMROE) {
                adapter.addData(it.data)
                applyList.loadMoreComplete()
            }
            // For example, with last_page 3, the third page leaves page at 3 and stops further
            // load-more until onRefresh turns it back on.
            if (page == it.last_page) {
                applyList.setLoadingMoreEnabled(false)
            }
        })
    }

    override fun onLoadMore() {
        page++
        loadData(TYPE_LOADMROE)
    }

    override fun onRefresh() {
        page = 1
        applyList.setLoadingMoreEnabled(true)
        loadData(TYPE_REFRESH)
    }
}
