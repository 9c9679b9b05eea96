/*
 * A fragment that shows live rooms in a two-column grid and opens a room when one is tapped. Every
 * list request goes through the view model's loadXxLiveList, and the answer comes back on
 * xxLiveData. There, loadingMore decides whether the page replaces or extends the adapter data,
 * and liveModels is rebuilt to match. A tap stores the chosen room in liveModel, after a password
 * dialog for locked rooms, then asks the view model to enter it. The enterModelLiveData observer
 * later reads that same liveModel to start the viewer screen.
 */
package com.calrovel.live.outroom.tab

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.toast.ToastUtil
import com.calrovel.live.R
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.room.ViewerLiveActivity
import com.calrovel.live.utils.SearchUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.dialog.CommDialog
import com.galmeto.base.dialog.DeblockingFragmentDialog
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.LoadingDialog
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.fragment_tab_list.*

class TabNewStartFragemnt : BaseLazyFragment<TabViewModel>(), View.OnClickListener {

    // Assigned in enterRoom just before each enter request; the enter-room observer reads it when
    // the answer arrives.
    private lateinit var liveModel: LiveModel
    private var banner: Banner<*, *>? = null
    private lateinit var adapter: LiveListRmAdapter
    // Mirror of the adapter's data, handed whole to ViewerLiveActivity.
    private lateinit var liveModels: ArrayList<LiveModel>
    // True only while a load-more request is pending; it makes the next list result append instead
    // of replace.
    private var loadingMore: Boolean = false
    private var refreshing: Boolean = false
    // Next page index reported by the server; reset to 1 on resume and when the last page is
    // reached.
    private var page: Int = 1
    // Sent to the server as a string, so each request asks for "200" items.
    private val pageSize: Int = 200

    override fun requestLayoutId(): Int {
        return R.layout.fragment_tab_list
    }

    companion object {
        fun create(): TabNewStartFragemnt {
            return TabNewStartFragemnt()
        }
    }

    override fun initView(rootView: View) {
        liveModels = ArrayList()
        setupViews(rootView)
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun setViewData(bundle: Bundle?) {

    }

    override fun observeLiveData() {
        viewModel.xxLiveData.observe(this, Observer<CommonListResult<LiveModel>> { result ->
            if (result != null) {
                if (HttpFunction.isSuccess(result.code.toString())) {
                    // The empty view appears only when a first-page or refresh result is empty; an
                    // empty load-more page hides it and keeps the existing items on screen.
                    if (result.data.size == 0 && !loadingMore) {
                        llEmptysView.visibility = (View.VISIBLE)
                    } else {
                        llEmptysView.visibility = View.GONE
                    }
                    // The server's next page index is kept for the next load-more call. A
                    // load-more result is added to the adapter data; any other result replaces it.
                    page = result.npi
                    if (loadingMore) {
                        adapter.addData(result.data)
                    } else {
                        adapter.setNewData(result.data)
                    }
                    adapter.notifyDataSetChanged()
                    // Rebuilt after every successful result so the list passed to the viewer
                    // screen matches what is displayed.
                    liveModels.clear()
                    liveModels.addAll(adapter.data)
                } else {
                    ToastUtils.show(getActivityContext(), result.message)
                }

            }
        })
        viewModel.enterModelLiveData.observe(this, Observer<CommonParseModel<NewEnterModel>> { model ->
            if (model != null) {
                // Dismisses the loading dialog that enterRoom opened, whatever the outcome.
                LoadingDialog.getInstance().cancelLoadingDialog()
                if (HttpFunction.isSuccess(model.code.toString())) {
                    // Only a room where the user is not blacklisted is opened; it is recorded as a
                    // visit by host uid first, and the rest show a dialog.
                    if (!model.data.isBlacklist) {
                        liveModel.isShow = false
                        SearchUtils.recordVisit(getActivityContext(), liveModel.host.uid)
                        ViewerLiveActivity.startToViewerLive(activity, liveModel, model.data, liveModels)
                    } else {
                        CommDialog().CommDialog(activity, "禁止进入", "您已经被该房间列入黑名单了!", true, R.color.main_red, "确认", "", null)
                    }

                } else {
                    ToastUtil.show(context, model.message)
                }

            }
        })
        viewModel.showToastLiveData.observe(this, Observer<String> { s ->
            ToastUtil.show(context, s)
            // Toast messages also close the loading dialog, so a failed enter request does not
            // leave it spinning.
            LoadingDialog.getInstance().cancelLoadingDialog()
        })
    }

    override fun onClick(v: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // banner is never assigned in this class, so this call does nothing while it stays null.
        banner?.start()
        refreshing = false
        loadingMore = false
        // Every resume, including a return from a room, resets paging and reloads the first page.
        page = 1
        srTabLayout.setEnableLoadMore(true)
        // The last argument is the page number as a string; load-more passes the stored page here
        // instead of "1".
        viewModel.loadXxLiveList(UserInfoManager.getUserIdtoString(), "xx", "" + pageSize, "2", "1")
        recyclerview.clearAnimation()
    }

    private fun setupViews(view: View) {
        adapter = LiveListRmAdapter()
        ivEmptyIcon.setImageResource(R.drawable.default_icon_live_none)
        tvEmptyText.setText("尚未有主播开播哦")
        val manager = GridLayoutManager(context, 2)
        manager.orientation = RecyclerView.VERTICAL
        recyclerview.layoutManager = (manager)
        recyclerview.adapter = adapter
        srTabLayout.setOnRefreshListener(OnRefreshListener { refreshLayout ->
            viewModel.loadXxLiveList(UserInfoManager.getUserIdtoString(), "xx", "" + pageSize, "2", "1")
            // Clearing loadingMore makes the refreshed page replace the list, and load-more is
            // enabled again after the end was reached.
            loadingMore = false
            refreshing = true
            srTabLayout.setEnableLoadMore(true)
            // The refresh indicator closes at once rather than when the response arrives.
            refreshLayout.finishRefresh()
        })
        srTabLayout.setEnableLoadMore(true)
        srTabLayout.setOnLoadMoreListener(OnLoadMoreListener { refreshLayout ->
            // a page number of -1 means there is nothing more to load
            if (page == -1) {
                // Paging restarts at 1 and load-more stays off until a refresh or resume turns it
                // back on.
                page = 1
                loadingMore = false
                ToastUtils.show(getActivityContext(), "沒有更多了")
                srTabLayout.setEnableLoadMore(false)
                refreshLayout.finishLoadMore()
                return@OnLoadMoreListener
            }
            loadingMore = true
            viewModel.loadXxLiveList(UserInfoManager.getUserIdtoString(), "xx", "" + pageSize, "2", "" + page)
            refreshing = false
            // The argument is a delay in milliseconds, so the load-more indicator ends after two
            // seconds regardless of the response.
            refreshLayout.finishLoadMore(2000)
        })
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Reads the fragment's own adapter data, typed as LiveModel, not the callback's
                // untyped adapter.
                enterRoom(position, this@TabNewStartFragemnt.adapter.data, false)
            }
        })
    }

    private fun enterRoom(position: Int, data: List<LiveModel>, flag: Boolean) {
        // Shown before the network check; each path below either cancels it or leaves it to the
        // dialog cancel or the observers.
        LoadingDialog.getInstance().showLoadingDialog(activity)
        if (!Utility.isNetworkAvailable(activity)) {
            ToastUtils.show(activity, "请检查网络状态")
            LoadingDialog.getInstance().cancelLoadingDialog()
            return
        }

        var p = position
        // A negative position such as -1 is clamped to 0, the first room.
        if (position < 0) {
            p = 0
        }

        // A room_password of "1" marks a locked room; the dialog receives the position and room id
        // and hands them back with the password.
        if (data[p].room_password != null && data[p].room_password == "1") {
            val dialog = DeblockingFragmentDialog()
            dialog.setPosition(p, data[p].avRoomId)
            dialog.isCancelable = false
            dialog.setDeblockingListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                override fun setCheckoutPass(mPosition: Int, roomId: String, pwd: String) {
                    liveModel = data[mPosition]
                    // The id echoed by the dialog must match the room at that position before the
                    // enter request is sent.
                    if (roomId == liveModel.avRoomId) {
                        requestEnterRoom(liveModel.avRoomId, pwd)
                    } else {
                        ToastUtils.show(activity, "密码错误，请重新输入")
                    }

                }

                override fun cancelDialog() {
                    LoadingDialog.getInstance().cancelLoadingDialog()
                }
            })
            dialog.show(childFragmentManager, "dialog")
        } else {
            liveModel = data[p]
            requestEnterRoom(liveModel.avRoomId)
        }
    }

    // Unlocked rooms are entered with the default empty password.
    private fun requestEnterRoom(avRoomId: String, pwd: String = "") {
        viewModel.enterroom(avRoomId, pwd)
    }


}
