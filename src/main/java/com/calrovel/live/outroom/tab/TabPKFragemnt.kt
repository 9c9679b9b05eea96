/*
 * Shows PK live rooms in a two-column grid, loading them through TabViewModel and reacting to its
 * LiveData observers. onResume and pull-to-refresh request page "1", and load-more requests the
 * page held in pageIndex, which each successful list response sets from npi. The loadingMore flag,
 * shared by the listeners and the list observer, decides whether a response appends to or replaces
 * parcelableArrayList. Tapping an item runs enterLiveAt, which may first ask for a room password,
 * then enterRoom. The enter-room observer uses the liveModel picked just before the request to
 * start ViewerLiveActivity.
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

class TabPKFragemnt : BaseLazyFragment<TabViewModel>(), View.OnClickListener {
    companion object {
        fun newInstance(): TabPKFragemnt {
            return TabPKFragemnt()
        }
    }

    /**
     * Room picked most recently in enterLiveAt or its password dialog. The enter-room observer
     * reads it, so it must be assigned before enterroom is called.
     */
    private lateinit var liveModel: LiveModel
    /**
     * Mirrors the shown list and is handed to the viewer activity together with the
     * entered room.
     */
    private lateinit var parcelableArrayList: ArrayList<LiveModel>
    private lateinit var pkAdapter: LiveListPKAdapter
    /** 是否正在加载更多 */
    private var loadingMore = false
    private var banner: Banner<*, *>? = null
    /** 是否正在刷新 */
    private var refreshing = false

    /**
     * Page to ask for on the next load-more, taken from the response's npi. The load-more listener
     * treats -1 as "no further page".
     */
    private var pageIndex: Int = 1
    /**
     * Sent as a string with every request, so one page holds up to 200 rooms.
     */
    private val pageSize: Int = 200

    override fun requestLayoutId(): Int {
        return R.layout.fragment_tab_list
    }

    override fun initView(rootView: View) {
        parcelableArrayList = arrayListOf()
        setupViews(rootView)
    }

    override fun observeLiveData() {
        //直播间列表
        viewModel.pkLiveData.observe(this, Observer { comm ->
            comm?.let {
                if (HttpFunction.isSuccess(it.code.toString())) {
                    // The empty view appears only for an empty non-append response. An empty
                    // appended page keeps the earlier items and hides the empty view.
                    if( it.data.size==0 && !loadingMore){
                        requireView().findViewById<LinearLayout>(R.id.llEmptysView).visibility=View.VISIBLE
                    }else{
                        requireView().findViewById<LinearLayout>(R.id.llEmptysView).visibility=View.GONE
                    }

                    // A load-more response is appended to the mirrored list; any other successful
                    // response replaces it. The adapter then shows the mirrored list.
                    pageIndex = it.npi;
                    if (!loadingMore) {
                        parcelableArrayList.clear()
                    }
                    parcelableArrayList.addAll(it.data)
                    // Cleared once the response is applied, so a later response that is not a
                    // load-more, such as a refresh, replaces the list again.
                    loadingMore = false
                    // The adapter gets a new ArrayList copy, so later appends to the mirror do not
                    // reach the adapter until the next setNewData.
                    pkAdapter.setNewData(ArrayList(parcelableArrayList))
                    pkAdapter.notifyDataSetChanged()
                } else {
                    ToastUtils.show(activityContext, it.message)
                }
            }

        })
        //进房间
        viewModel.enterModelLiveData.observe(this, Observer { commonParseModel ->
            commonParseModel?.let {
                // Closes the loading dialog that enterLiveAt opened, whatever the outcome.
                LoadingDialog.getInstance().cancelLoadingDialog()
                if (HttpFunction.isSuccess(it.code.toString())) {
                    // Only a room that has not blacklisted the user is entered. The viewer
                    // activity receives the picked model, the enter response and the whole
                    // mirrored list.
                    if (!it.data.isBlacklist) {
                        liveModel.isShow=false
                        SearchUtils.saveHostUid(activityContext,liveModel.host.uid)
                        ViewerLiveActivity.startToViewerLive(activity, liveModel, it.data,parcelableArrayList)
                    } else {
                        // For a blacklisted user, a confirm-only dialog is shown and no navigation
                        // happens.
                        CommDialog().CommDialog(activity, "禁止进入", "您已经被该房间列入黑名单了!", true,
                                R.color.main_red, "确认", "", null)
                    }
                } else {
                    ToastUtil.show(context, it.message)
                }
            }
        })
        //提示
        viewModel.getShowToastLiveData().observe(this, Observer { msg ->
            ToastUtil.show(context, msg)
            // Closes the loading dialog here too, so a request that ends in a message toast does
            // not leave the spinner showing.
            LoadingDialog.getInstance().cancelLoadingDialog()
        })
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun setViewData(bundle: Bundle?) {

    }

    override fun onClick(v: View) {

    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Resets paging on every resume and reloads page 1. For example, after load-more hit -1 and
     * was switched off, coming back to the fragment turns it on again.
     */
    override fun onResume() {
        super.onResume()
        banner?.start()
        refreshing = false
        loadingMore = false
        pageIndex=1
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
        viewModel.loadPkLiveList(UserInfoManager.getUserIdtoString(),"pk",pageSize.toString(), "2","1")
        // Clears any animation left on the list before the fresh data arrives.
        requireView().findViewById<RecyclerView>(R.id.recyclerview).clearAnimation()

    }

    private fun setupViews(view: View) {
        pkAdapter = LiveListPKAdapter()
        requireView().findViewById<ImageView>(R.id.ivEmptyIcon).setImageResource(R.drawable.default_icon_live_none)
        requireView().findViewById<TextView>(R.id.tvEmptyText).setText("尚未有主播开播哦")
        // GridLayoutManager extends LinearLayoutManager, so it can be held as one. Span count 2
        // gives two columns that scroll vertically.
        val linearLayoutManager: LinearLayoutManager = GridLayoutManager(context, 2);
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = pkAdapter


        //下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setOnRefreshListener(object : OnRefreshListener {
            // Asks for page 1 and clears loadingMore so the response replaces the list. The
            // refresh header is closed at once rather than when the response comes in.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.loadPkLiveList(UserInfoManager.getUserIdtoString(),"pk",pageSize.toString(), "2","1")
                loadingMore = false
                refreshing = true
                requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
                refreshLayout.finishRefresh()
            }
        })
        //上拉加载更多
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The last response reported no next page. No request is sent: pageIndex goes back
                // to 1, load-more is switched off and the footer is closed.
                if(pageIndex==-1){
                    pageIndex = 1;
                    loadingMore = false
                    ToastUtils.show(activityContext,"沒有更多了");
                    requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(false)
                    refreshLayout!!.finishLoadMore()
                    return
                }
                // Set before the request so the list observer appends this page instead of
                // replacing the list.
                loadingMore = true
                viewModel.loadPkLiveList(UserInfoManager.getUserIdtoString(),"pk",pageSize.toString(),"2",pageIndex.toString())
                refreshing = false
                // Closes the footer after 2000 ms, whether or not the response has arrived.
                refreshLayout.finishLoadMore(2000)
            }
        })


        pkAdapter.setOnItemClickListener { adapter, view, position ->
            enterLiveAt(position, pkAdapter.data,false)
        }

    }


    /**
     * Shows the loading dialog, then stops with a toast when there is no network. Otherwise it
     * either opens the password dialog or enters the room directly.
     */
    private fun enterLiveAt(position: Int, data: List<LiveModel>, isFromList: Boolean) {
        LoadingDialog.getInstance().showLoadingDialog(activity)
        val activity: FragmentActivity = activity!!
        if (!Utility.isNetworkAvailable(activity)) {
            ToastUtils.show(activity, "请检查网络状态")
            LoadingDialog.getInstance().cancelLoadingDialog()
            return
        }
        var pos = position
        // A negative position, such as -1, becomes 0, so the first room is used.
        if (pos < 0) {
            pos = 0
        }
        // A room_password of "1" marks a locked room. The dialog cannot be dismissed by cancel and
        // is given the position and room id to report back.
        if (data.get(pos).getRoom_password() != null && data.get(pos).getRoom_password() == "1") {
            val deblockingFragmentDialog = DeblockingFragmentDialog()
            deblockingFragmentDialog.setCancelable(false)
            deblockingFragmentDialog.setPosition(pos, data.get(pos).getAvRoomId())
            deblockingFragmentDialog.setDeblockingListener(object : DeblockingFragmentDialog.DeblockingDialogListener {

                // Backing out of the password dialog only closes the loading dialog.
                override fun cancelDialog() {
                    LoadingDialog.getInstance().cancelLoadingDialog()
                }


                // Takes the room at the reported position. Entry goes ahead only when the reported
                // room id matches that room; the typed password is then sent with it.
                override fun setCheckoutPass(mPosition: Int, roomId: String, pwd: String) {
                    liveModel = data.get(mPosition)
                    if (roomId.equals(liveModel.getAvRoomId())) {
                        enterRoom(liveModel.getAvRoomId(), pwd)
                    } else {
                        ToastUtils.show(this@TabPKFragemnt.activity, "密码错误，请重新输入")
                    }
                }
            })
            deblockingFragmentDialog.show(childFragmentManager, "dialog")
        } else {
            // A room that is not locked is entered with an empty password.
            liveModel = data.get(pos)
            enterRoom(liveModel.getAvRoomId(), "")
        }
    }

    /**
     * 进入直播间
     */
    private fun enterRoom(avRoomId: String, roomPwd: String) {
        // The response is handled by the enterModelLiveData observer in observeLiveData.
        viewModel.enterroom(avRoomId, roomPwd)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
