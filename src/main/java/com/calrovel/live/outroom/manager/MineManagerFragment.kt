/*
 * Shows one of three lists, chosen by the "position" argument: 1 is the blacklist and 2 the
 * nowords list of adminUid, both loaded through getManagerGroupList, and 3 is the group admin list
 * loaded through groupAdminList. loadData sends the request for the current type and page. The
 * view model's LiveData results reach the adapter, which appends them when loadingMore is set and
 * replaces the list otherwise, and page then takes the response's npi. The fields page,
 * loadingMore and refreshing are shared by the refresh listeners, the observers and removeUser, so
 * loadingMore must hold the right value when a result is delivered.
 */
package com.calrovel.live.outroom.manager

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.R
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.outroom.viewmodel.ManagerViewModel
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class MineManagerFragment : BaseFragment<ManagerViewModel>(), MineManagerAdapter.FollowStateListenr {
    private var type: Int = 0
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called with the view already inflated, since requireView throws when no view exists.
     */
    override fun initView(rootView: View?) {
        val manager = LinearLayoutManager(activity)
        manager.setOrientation(LinearLayoutManager.VERTICAL)
        adapter = MineManagerAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).setLayoutManager(manager)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).setAdapter(adapter)
        requireView().findViewById<SmartRefreshLayout>(R.id.srManager).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refresh: RefreshLayout) {
                page = 1
                // loadingMore is cleared after loadData is called, so the append-or-replace choice
                // depends on the flag's value when the observer runs, not when the request is
                // sent.
                loadData()
                loadingMore = false
                refreshing = true
                requireView().findViewById<SmartRefreshLayout>(R.id.srManager).setNoMoreData(false)
                refresh.finishRefresh()
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.srManager).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refresh: RefreshLayout) {
                // A page of -1, taken from a response's npi, marks the end of the list. The footer
                // switches to "no more data", and page is reset so the next refresh starts over.
                if (page == -1) {
                    page = 1
                    loadingMore = false
                    ToastUtils.show(context,"沒有更多了")
                    requireView().findViewById<SmartRefreshLayout>(R.id.srManager).setNoMoreData(true)
                    refresh.finishLoadMore()
                    return
                }
                loadingMore = true
                loadData()
                requireView().findViewById<SmartRefreshLayout>(R.id.srManager).setNoMoreData(false)
                refreshing = false
                // The load-more footer is closed after a 2000 ms delay instead of waiting for the
                // result.
                refresh.finishLoadMore(2000)

            }
        })
    }


    companion object {
        fun newInstance(position: Int, uid: String): MineManagerFragment {
            val fragment = MineManagerFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putString("fragmentData", uid)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This builds the same Bundle as the companion version; positionKey equals "position".
     */
    fun newInstance(position: Int, uid: String): MineManagerFragment {
        val fragment = MineManagerFragment()
        val bundle = Bundle()
        bundle.putInt(positionKey, position)
        bundle.putString("fragmentData", uid)
        fragment.arguments = bundle
        return fragment
    }

    private val positionKey = "position"

    private var loadingMore: Boolean = false
    private var refreshing: Boolean = false
    private lateinit var adminUid: String
    private var page: Int = 1

    private var models: List<MangerModel>? = null

    private lateinit var adapter: MineManagerAdapter

    private lateinit var command: String
    /**
     * When no "position" is given, type defaults to 0. That value matches no branch in loadData or
     * removeUser, so nothing is loaded.
     */
    override fun initData(bundle: Bundle) {
        type = bundle.getInt(positionKey, 0)
        adminUid = bundle.getString("fragmentData", "")
    }

    override fun observeLiveData() {


        // Results for types 1 and 2. For example, a response with npi 3 makes the next load-more
        // request page 3, and npi -1 ends paging.
        viewModel.getGetManagerGroupList().observe(this, Observer { managerListResult: CommonListResult<MangerModel>? ->
            managerListResult?.let {
                if (loadingMore) {
                    adapter.addData(it.data)
                } else {
                    adapter.setNewData(it.data)
                }
                adapter.notifyDataSetChanged()
                page = it.npi
            }
        })


        // Appends while loading more and replaces otherwise.
        viewModel.getGroupAdminListLiveData().observe(this, Observer { managerListResult: CommonListResult<MangerModel>? ->
            managerListResult?.let {
                if (loadingMore) {
                    adapter.addData(it.data)
                } else {
                    adapter.setNewData(it.data)
                }
                adapter.notifyDataSetChanged()
                page = it.npi
            }
        })

        // On a successful change, the list is fetched again from page 1. On failure, the server
        // message is shown.
        viewModel.getGroupManageLiveData().observe(this, Observer { managerListResult: CommonParseModel<CommonModel>? ->
            managerListResult?.let {
                if (HttpFunction.isSuccess(it.code.toString())) {
                    page = 1
                    loadingMore = false
                    loadData()
                } else {
                    ToastUtils.show(context,it.message)
                }
            }
        })

        // Result of a type 3 admin removal, handled the same way as the list-change result above.
        viewModel.getGroupAdminLiveData().observe(this, Observer { managerListResult: CommonParseModel<CommonModel>? ->
            managerListResult?.let {
                if (HttpFunction.isSuccess(it.code.toString())) {
                    page = 1
                    loadingMore = false
                    loadData()
                } else {
                    ToastUtils.show(context,it.message)
                }
            }
        })


    }

    private fun loadData() {

        // The type fixes the command: 1 sends "blacklist" and 2 sends "nowords". "get" with an
        // empty target uid asks for the list at the current page.
        if (type == 1 || type == 2) {

            if (type == 1) {
                command = "blacklist"
            } else {
                command = "nowords"
            }
            viewModel.getManagerGroupList(UserInfoManager.getUserIdtoString(), adminUid, command, "get", "", page.toString())
        }

        if (type == 3) {
            viewModel.groupAdminList(UserInfoManager.getUserIdtoString(), "get", "", page.toString())
        }


    }


    override fun requestLayoutId(): Int {
        return R.layout.fragment_manager
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }


    /**
     * A "del" request and a "get" for the current page are sent back to back. The order in which
     * their results arrive is up to the view model. A successful delete also triggers a fresh load
     * from page 1 through the observers.
     */
    override fun removeUser(uid: String) {

        if (type == 1 || type == 2) {

            if (type == 1) {
                command = "blacklist"
            } else {
                command = "nowords"
            }
            viewModel.getManagerGroup(UserInfoManager.getUserIdtoString(), adminUid, command, "del", uid, page.toString())
            viewModel.getManagerGroupList(UserInfoManager.getUserIdtoString(), adminUid, command, "get", "", page.toString())

        }

        if (type == 3) {

            viewModel.groupAdmin(UserInfoManager.getUserIdtoString(), "del", uid, page.toString())
            viewModel.groupAdminList(UserInfoManager.getUserIdtoString(), "get", "", page.toString())
        }

    }

    /**
     * Every resume reloads from page 1 with loadingMore cleared, so the list is replaced rather
     * than appended.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        loadingMore = false
        loadData()

    }


}
