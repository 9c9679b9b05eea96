/*
 * Shows system messages in a paged XRecyclerView. Pull-to-refresh resets page to 1, load-more
 * increments it, and each change requests that page from C2CMsgVm. Results arrive through
 * systemMsgLiveData, whose observer replaces the list for page 1, appends for later pages and ends
 * the matching animation. LoadHelper, registered on the recycler, switches between the empty state
 * and content.
 */
package com.quararen.c2cmsg

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseToolbarActivity
import com.quararen.base.utils.LoadHelper
import com.quararen.base.weigdt.xrecyclerview.XRecyclerView

import kotlinx.android.synthetic.main.activity_system_msg.*

@Route(path = "/c2cmsg/system")
class SystemMessageActivity : BaseToolbarActivity(), XRecyclerView.LoadingListener {

    @vm
    lateinit var c2cMsgVm: C2CMsgVm
    // Holds the current page, counting from 1. The observer reads it to choose between replacing
    // and appending, so it must be set before loadMessages runs.
    private var page = 1
    private val adapter: MessageAdapter by lazy {
        MessageAdapter()
    }

    private fun loadMessages(page: Int) {
        c2cMsgVm!!.loadSystemMsgList(page)
    }

    override fun getLayoutId() = R.layout.activity_system_msg


    override fun initViewData() {
        super.initViewData()
        mTitleTextView.text = title
        smartRecycler.setLoadingMoreEnabled(true)
        smartRecycler.setPullRefreshEnabled(true)
        smartRecycler.setLoadingListener(this)
        smartRecycler.layoutManager = LinearLayoutManager(this)
        smartRecycler.adapter = getMessageAdapter()
        loadHelper = LoadHelper().apply {
            register(smartRecycler)
        }
        loadMessages(page)
    }

    private fun getMessageAdapter() = adapter
    private lateinit var loadHelper: LoadHelper

    override fun observeLiveData() {
        c2cMsgVm.systemMsgLiveData.observe(this, Observer {
            if (page == 1 && it.isEmpty()) {
                loadHelper.showEmpty(R.drawable.empty_img_message, "暂无系统消息~")
            } else {
                loadHelper.showStatus(LoadHelper.STATUS_CONTENT)
            }
            if (page == 1) {
                getMessageAdapter().replaceItems(it)
                smartRecycler?.refreshComplete()
            } else {
                getMessageAdapter().addItems(it)
                smartRecycler?.loadMoreComplete()
            }

            // A batch shorter than 8 is treated as the last page. For example, if page 3 returns 5
            // items, load-more stays off until onRefresh turns it back on.
            if (it.size < 8) {
                smartRecycler.setLoadingMoreEnabled(false)
            }
        })
    }

    override fun onLoadMore() {
        // The pre-increment makes the page that is requested match the page the observer later
        // reads.
        loadMessages(++page)
    }

    override fun onRefresh() {
        page = 1
        smartRecycler.setLoadingMoreEnabled(true)
        loadMessages(page)
    }

}
