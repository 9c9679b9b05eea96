/*
 * Shows a two-column, pull-to-refresh grid of live rooms fetched through TabViewModel, and opens a
 * chosen room in ViewerLiveActivity. onResume and pull-to-refresh request page "1" with a page
 * size of 200, and load-more requests the page number the server last returned. The isLoadMore
 * flag, set when each request is made, tells the talentLiveData observer whether to replace the
 * adapter list or append to it. A tap goes through enterRoom, which stores the tapped LiveModel,
 * may ask for a room password, and calls enterroom. The enterModelLiveData observer then uses that
 * stored model and parcelableArrayList to start the viewer screen or to show a blacklist dialog.
 */
package com.calrovel.live.outroom.tab

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quararen.toast.ToastUtil
import com.calrovel.live.R
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.room.ViewerLiveActivity
import com.calrovel.live.utils.SearchUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.dialog.CommDialog
import com.galmeto.base.dialog.DeblockingFragmentDialog
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.LoadingDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.youth.banner.Banner

class TabTalentFragemnt : BaseLazyFragment<TabViewModel>(), View.OnClickListener {

    private lateinit var talentAdapter: LiveTalentAdapter
    /**
     * Set by enterRoom or by the password dialog callback just before the enter-room request, so
     * the enterModelLiveData observer knows which room the reply belongs to.
     */
    private lateinit var liveModel: LiveModel
    /**
     * Only started in onResume; this class never assigns it, so the ?. call does nothing while it
     * is null.
     */
    private var banner: Banner<*, *>? = null
    private lateinit var parcelableArrayList: ArrayList<LiveModel>//这个为请求到的房间id列表，进房间需要带上

    /**
     * True for a load-more request; it makes the observer append instead of replace, and keeps the
     * empty view hidden when an extra page comes back empty.
     */
    private var isLoadMore = false
    private var isRefresh = false
    /**
     * Page number for the next load-more, taken from the server's npi field; a value of -1 makes
     * the next load-more stop and disable further loading.
     */
    private var page = 1
    private val pageSize = 200 //加载条数
    override fun observeLiveData() {
        viewModel.talentLiveData.observe(this, androidx.lifecycle.Observer { result ->
            if (result != null) {
                if (HttpFunction.isSuccess(result.code.toString())) {
                    // The empty view appears only for an empty first page; an empty load-more page
                    // keeps the existing items and hides the placeholder.
                    if (result.data.size == 0 && !isLoadMore) {
                        requireView().findViewById<LinearLayout>(R.id.llEmptysView).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.llEmptysView).visibility = View.GONE
                    }
                    // For example, after a reply with npi 2, the next load-more asks for page "2";
                    // after npi -1, onLoadMore stops paging.
                    page = result.npi
                    // Refresh and resume replace the whole adapter list; load-more appends to it.
                    if (isLoadMore) {
                        // Copies the current items into a new list before adding, so the adapter
                        // receives a fresh list rather than having the one it holds changed in
                        // place.
                        talentAdapter.setNewData(ArrayList(talentAdapter.data).apply { addAll(result.data) })
                    } else {
                        talentAdapter.setNewData(result.data)
                    }
                    talentAdapter.notifyDataSetChanged()
                    // Keeps a copy of the shown rooms so that ViewerLiveActivity receives the
                    // same room list the user sees.
                    if (!isLoadMore) {
                        parcelableArrayList.clear()
                    }
                    parcelableArrayList.addAll(result.data)
                } else {
                    ToastUtils.show(activityContext, result.message)
                }
            }

        })

        //获取直播房间信息
        viewModel.enterModelLiveData.observe(this, androidx.lifecycle.Observer { model ->
            if (model != null) {
                // Closes the loading dialog that enterRoom opened, whatever the result.
                LoadingDialog.getInstance().cancelLoadingDialog()
                if (HttpFunction.isSuccess(model.code.toString())) {
                    if (model.data.isBlacklist) {
                        CommDialog().CommDialog(activity, "禁止进入", "您已经被该房间列入黑名单了!", true, R.color.main_red, "确认", "", null)
                    } else {
                        liveModel.isShow = false
                        SearchUtils.saveBrowseHistory(activityContext, liveModel.host.uid)
                        // Passes the room reply together with the full list of loaded rooms, not
                        // only the tapped one.
                        ViewerLiveActivity.startToViewerLive(activity, liveModel, model.data, parcelableArrayList)
                    }
                } else {
                    ToastUtil.show(context, model.message)
                }

            }

        })
        // Any toast message the view model posts also closes the loading dialog.
        viewModel.showToastLiveData.observe(this, Observer {
            ToastUtil.show(context, it)
            LoadingDialog.getInstance().cancelLoadingDialog()
        })


    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_tab_list
    }

    override fun setViewData(bundle: Bundle?) {
    }

    override fun initView(rootView: View) {
        // Must exist before the first list reply, because the observer clears it and adds to it.
        parcelableArrayList = ArrayList()
        initList(rootView)
    }


    override fun onClick(v: View) {
    }

    override fun onResume() {
        super.onResume()
        banner?.start()
        isRefresh = false
        isLoadMore = false
        // Each resume restarts paging from the first page and turns load-more back on, so a list
        // that had reached its end can page again.
        page = 1
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
        // All arguments are strings; the page size 200 becomes "200", and the last argument is the
        // page, always "1" here.
        viewModel.loadTalentLiveList(UserInfoManager.getUserIdtoString(), "cy", pageSize.toString() + "", "2", "1")
        requireView().findViewById<RecyclerView>(R.id.recyclerview).clearAnimation()
    }


    /**
     * 初始化列表
     *
     */
    private fun initList(view: View) {
        talentAdapter = LiveTalentAdapter()
        requireView().findViewById<ImageView>(R.id.ivEmptyIcon).setImageResource(R.drawable.default_icon_live_none)
        requireView().findViewById<TextView>(R.id.tvEmptyText).text="尚未有主播开播哦"

        // A GridLayoutManager with 2 columns, held in a LinearLayoutManager variable so its
        // orientation can be set to vertical.
        val mLayoutManager: LinearLayoutManager = GridLayoutManager(context, 2)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = talentAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Reloads page 1 and turns load-more back on; finishRefresh runs right away
                // instead of waiting for the reply.
                viewModel.loadTalentLiveList(UserInfoManager.getUserIdtoString(), "cy", pageSize.toString() + "", "2", "1")
                isLoadMore = false
                isRefresh = true
                requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
                refreshlayout.finishRefresh()
            }

        })
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // -1 is the npi value that ends paging: page goes back to 1, a toast is shown, and
                // load-more is switched off until the next refresh or resume.
                if (page == -1) {
                    page = 1
                    isLoadMore = false
                    ToastUtils.show(activityContext, "沒有更多了")
                    requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(false)
                    refreshLayout.finishLoadMore()
                    return
                }
                isLoadMore = true
                viewModel.loadTalentLiveList(UserInfoManager.getUserIdtoString(), "cy", pageSize.toString() + "", "2", page.toString())
                isRefresh = false
                // Ends the footer animation after a 2000 ms delay, not when the reply arrives.
                refreshLayout.finishLoadMore(2000)
            }
        })
        talentAdapter.setOnItemClickListener { _, _, position ->
            val list = talentAdapter.data
            // Passes the adapter's current list, so the position indexes the same items the user
            // sees.
            enterRoom(position, list, false)
        }
    }

    private fun enterRoom(position: Int, list: List<LiveModel>, bPayToEnter: Boolean) {
        // Opened before the network check; each later branch either closes it here, in
        // cancelDialog, or in one of the observers.
        LoadingDialog.getInstance().showLoadingDialog(activity)
        val activity: FragmentActivity = requireActivity()
        if (Utility.isNetworkAvailable(activity)) {
            // A negative position is clamped to 0; for example, -1 opens the first room.
            val trueposition = if (position < 0) 0 else position
            //判断是否为房间密码
            if (list[trueposition].room_password != null && list[trueposition].room_password == "1") {
                val deblockingFragmentDialog = DeblockingFragmentDialog()
                deblockingFragmentDialog.setCancelable(false)
                // The dialog keeps this position and room id and hands them back through
                // setCheckoutPass.
                deblockingFragmentDialog.setPosition(trueposition, list[trueposition].avRoomId)
                deblockingFragmentDialog.setDeblockingListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                    override fun cancelDialog() {
                        LoadingDialog.getInstance().cancelLoadingDialog()
                    }

                    override fun setCheckoutPass(mPosition: Int, roomId: String, pwd: String) {
                        liveModel = list.get(mPosition)
                        // Sends the request only when the room id from the dialog matches the
                        // model at that position; otherwise it shows a toast and makes no request.
                        if (roomId == liveModel.avRoomId) {
                            enterViewerRoom(liveModel.avRoomId, pwd)
                        } else {
                            ToastUtils.show(activity, "密码错误，请重新输入")
                        }
                    }
                })
                deblockingFragmentDialog.show(childFragmentManager, "dialog")
            } else {
                liveModel = list.get(trueposition)
                enterViewerRoom(liveModel.avRoomId)

            }
        } else {
            ToastUtils.show(getActivity(), "请检查网络状态")
            LoadingDialog.getInstance().cancelLoadingDialog()
        }
    }


    /**
     * Unlocked rooms call this without pwd and so use its default.
     */
    private fun enterViewerRoom(av_room_id: String, pwd: String = "") {
        viewModel.enterroom(av_room_id, pwd)
    }

    companion object {
        /**
         * Takes no arguments, and setViewData and initData ignore the bundle.
         */
        fun newInstance(): TabTalentFragemnt {
            return TabTalentFragemnt()
        }
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
