/*
 * Shows a paged list of gift broadcasts in a pull-to-refresh RecyclerView, fetched through
 * TabReposity. Refresh resets pageNum to 1 and load-more raises it by one, and both call
 * loadBroadcastList. For page 1 that method replaces the adapter data and toggles the empty view;
 * for later pages it appends. Each subscription's dispose call is queued in listRequests and run
 * when the view is destroyed, and tapping a row joins that row's room.
 */
package com.calrovel.live.outroom.tab

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quararen.base.been.room.BroadcastBean
import com.quararen.base.helper.RoomJoinOpt
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.calrovel.live.R
import com.galmeto.base.SimpleBaseFragment
import com.galmeto.base.service.TabReposity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_tab_list.*

class BroadcastGiftFragment : SimpleBaseFragment() {

    // The page last requested: it starts at 1, is set back to 1 on refresh and goes up by one on
    // each load-more.
    private var pageNum = 1

    // Holds dispose actions for every request made since the view was created; onDestroyView runs
    // and then clears them.
    private val listRequests = mutableListOf<() -> Unit>()

    private val adapter by lazy {
        return@lazy BroadcastGiftAdapter().apply {
            this.setOnItemClickListener { adapter, _, position ->
                RoomJoinOpt.joinRoom(requireContext(), (adapter.data[position] as BroadcastBean).room_id)
            }
        }
    }


    @SuppressLint("CheckResult")
    private fun loadBroadcastList(page: Int) {
        val repository: TabReposity = ReposityManager.getInstance().obtainRepository(TabReposity::class.java)
        val request = repository.broadcastList("2", "$page")
            .subscribe({
                // Page 1 is a fresh load: a null or empty list shows the empty view, and
                // setNewData replaces the rows instead of appending, so stale rows from earlier
                // pages are dropped.
                if (page == 1) {
                    if(it.data.isNullOrEmpty()){
                        llEmptysView.visibility = View.VISIBLE
                    } else {
                        llEmptysView.visibility = View.GONE
                    }
                    adapter.setNewData(it.data)
                    srTabLayout.finishRefresh()
                } else {
                    adapter.addData(it.data)
                    srTabLayout.finishLoadMore()
                }
            }, GiftBroadcastListErrorHandler())
        listRequests.add { request.dispose() }
    }

    override fun requestLayoutId(): Int = R.layout.fragment_tab_list


    override fun initData(argments: Bundle?) {
        loadBroadcastList(1)
    }

    override fun initView(rootView: View?) {
        this.ivEmptyIcon.setImageResource(R.drawable.default_icon_live_none)
        this.tvEmptyText.text = "暂无消息哦～"
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        this.recyclerview.layoutManager = LinearLayoutManager(context)
        this.recyclerview.adapter = adapter
        this.srTabLayout.setOnRefreshListener(object : OnRefreshListener{
           override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                loadBroadcastList(pageNum)
            }

        })
        this.srTabLayout.setEnableLoadMore(true)
        this.srTabLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
           override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum++
                loadBroadcastList(pageNum)
            }

        })
    }

    // Pending requests are disposed before the view goes away, because their callbacks write to
    // llEmptysView, srTabLayout and the adapter.
    override fun onDestroyView() {
        listRequests.forEach { it() }
        listRequests.clear()
        super.onDestroyView()
    }

}
