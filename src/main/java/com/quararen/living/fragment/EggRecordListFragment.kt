/*
 * Lists winning records for one egg type in a list that pages in with pull-to-refresh and
 * load-more. initViewData reads the type, sets up the list and the loading helper, and requests
 * page 1, and each page arrives through eggRecordLiveData. pageNum is shared: onRefresh resets it,
 * onLoadMore advances it, and the observer reads it to choose between replacing and appending.
 */
package com.quararen.living.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseFragment
import com.quararen.base.utils.LoadHelper
import com.quararen.base.weigdt.xrecyclerview.XRecyclerView
import com.quararen.living.R
import com.quararen.living.SmashEggVm
import com.quararen.living.adapter.WinningRecordAdapter

class EggRecordListFragment : BaseFragment(), XRecyclerView.LoadingListener {

    override fun getLayoutId(): Int = R.layout.chatting_fragment_egg_record_list

    private lateinit var adapter: WinningRecordAdapter

    @vm
    lateinit var smashEggVm: SmashEggVm

    private var eggType = 1
    /**
     * One-based page index. Its value when a response arrives picks the replace or append path.
     */
    private var pageNum = 1

    private lateinit var loadHelper: LoadHelper

    companion object {

        fun newInstance(eggType: Int): EggRecordListFragment {
            val fragment = EggRecordListFragment()
            val bundle = Bundle()
            bundle.putInt("eggType", eggType)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun initViewData() {
        // Bundle.getInt returns 0 for an absent key, so the fallback of 1 applies only when
        // arguments is null.
        eggType = arguments?.getInt("eggType") ?: 1
        adapter = WinningRecordAdapter()
        requireView().apply<View> {
            findViewById<XRecyclerView>(R.id.record_rv).apply {
                layoutManager = LinearLayoutManager(this@EggRecordListFragment.context)
                adapter = this@EggRecordListFragment.adapter
            }.setLoadingListener(this@EggRecordListFragment)
            findViewById<XRecyclerView>(R.id.record_rv).setLoadingMoreEnabled(true)
            findViewById<XRecyclerView>(R.id.record_rv).setPullRefreshEnabled(true)
        }
        loadHelper = LoadHelper()
        loadHelper.register(requireView().findViewById(R.id.record_rv))
        smashEggVm.fetchEggRecord(eggType, pageNum)
    }

    override fun observeLiveData() {
        smashEggVm.eggRecordLiveData.observe(this) { info ->
            if (info.total == 0) {
                loadHelper.showEmptyWithIcon(
                    "暂无捕捞记录~",
                    "快去捕捞试试手气吧！",
                    R.drawable.chatting_winning_record_empty,
                    "#FFF1BB"
                )
            } else {
                loadHelper.showStatus(LoadHelper.STATUS_CONTENT)
            }
            // The first page replaces the records and ends the refresh. Later pages append and end
            // the load-more.
            if (pageNum == 1) {
                adapter.setRecords(info.data)
                view?.findViewById<XRecyclerView>(R.id.record_rv)?.refreshComplete()
            } else {
                adapter.addRecords(info.data)
                view?.findViewById<XRecyclerView>(R.id.record_rv)?.loadMoreComplete()
            }
            // Once the last page is loaded, for example page 3 when last_page is 3, load-more
            // stays off until onRefresh turns it back on.
            if (pageNum == info.last_page) {
                requireView().findViewById<XRecyclerView>(R.id.record_rv).setLoadingMoreEnabled(false)
            }
        }
    }

    override fun onLoadMore() {
        // This advances before fetching, so a list showing page 1 asks for page 2.
        pageNum++
        smashEggVm.fetchEggRecord(eggType, pageNum)
    }

    override fun onRefresh() {
        pageNum = 1
        requireView().findViewById<XRecyclerView>(R.id.record_rv).setLoadingMoreEnabled(true)
        smashEggVm.fetchEggRecord(eggType, pageNum)
    }

}
