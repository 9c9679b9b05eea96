/*
 * Shows the followed-streams tab as a three-column grid of live rooms, with a horizontal header
 * strip of invited rooms added only once such rooms arrive. initView wires the grid, click
 * handlers and pull-to-refresh/load-more, then fires the first page request and the invite request
 * on the view model. observeLiveData turns each response into list or empty-state updates, and a
 * successful response's npi becomes the next page to request. Tapping a room in either list goes
 * through openLiveRoom, which stores the chosen room in liveModel before asking the view model to
 * enter it. The enter-room observer then reads that stored room to open the viewer screen.
 */
package com.calrovel.live.outroom.tab

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.calrovel.live.view.GridThreeItemDecoration
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.dialog.CommDialog
import com.galmeto.base.dialog.DeblockingFragmentDialog
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.LoadingDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_tab_list.*

/**
 * 主界面的新关注页面
 */
class TabNewFollowFragemnt : BaseLazyFragment<TabViewModel>() {
    // Adapter for the main grid; it is created in initView, and the invite header view is attached
    // to it later.
    private lateinit var gzAdapter: LiveListNewGzAdapter

    // Page number sent with the next list request: 1 on first load and on refresh, then replaced
    // by the response's npi; -1 is treated as "no more pages" by load-more.
    private  var page:Int=1
    // Accumulates every page received since the last page-1 load; the whole list is handed to the
    // adapter after each page.
    private lateinit var liveList: ArrayList<LiveModel>
    private  val pageSize=20;
    // Room being entered; it must be assigned before the enter-room response arrives, because that
    // observer reads it to record the visit and start the viewer.
    private lateinit var liveModel : LiveModel
     override fun initData(argments: Bundle?) {
      }



    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_tab_list
    }

    override fun setViewData(bundle: Bundle?) {

    }

    // Header strip views; they stay uninitialised until setHeaderData runs, so nothing may touch
    // them before the first non-empty invite list.
    private lateinit var headerAdapter: LiveListFollowHeadAdapter
    private lateinit var headerView: View
    private lateinit var headRecycler : RecyclerView

    // Set once the header has been built, so repeated invite responses reuse the same header
    // instead of adding another one.
    private  var headerReady:Boolean=false;
    // Builds the horizontal invite strip and adds it as a header of the grid adapter, so it
    // requires gzAdapter to exist already.
    private  fun setHeaderData(){
        // Inflated without a parent; the grid adapter becomes its container through addHeaderView.
        headerView =     mInflater.inflate(R.layout.recyclerview_follow_header,null,false)
        headRecycler = headerView.findViewById(R.id.headRecycler);
        gzAdapter.addHeaderView(headerView)
        var  linearLayoutManager =    LinearLayoutManager(context);
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        headRecycler.layoutManager = linearLayoutManager
        headerAdapter = LiveListFollowHeadAdapter()
        headRecycler.adapter = headerAdapter


        // Header taps use the header adapter's own data, so the position indexes the invite list,
        // not the grid.
        headerAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                    adapter: BaseQuickAdapter<Any?, BaseViewHolder>,
                    view: View,
                    position: Int
            ) {
                var   datas = headerAdapter.getData()
                openLiveRoom(position, datas)
            }
        })
        headerReady=true

    }
    // Sets up a three-column vertical grid, click handling and refresh callbacks, then starts both
    // requests, so the first results arrive through the observers registered in observeLiveData.
    override fun initView(rootView: View) {
        //创建三列的网格LayoutManager
        var  linearLayoutManager =        GridLayoutManager(context,3);
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerview.layoutManager = linearLayoutManager
        recyclerview.addItemDecoration(GridThreeItemDecoration())
        liveList = ArrayList<LiveModel>()
        gzAdapter =  LiveListNewGzAdapter()
        recyclerview.adapter = gzAdapter
        recyclerview.layoutManager = linearLayoutManager




        gzAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                    adapter: BaseQuickAdapter<Any?, BaseViewHolder>,
                    view: View,
                    position: Int
            ) {
                // The position indexes the adapter's data, which is the accumulated liveList.
                var   datas = gzAdapter.getData()
                openLiveRoom(position, datas)

            }
        })

        //下拉刷新
        srTabLayout.setOnRefreshListener(object : OnRefreshListener {
            /**
             * 下拉刷新
             */
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes the observer clear liveList before adding the new first
                // page.
                page = 1
                viewModel!!.loadInviteList()
                viewModel!!.loadGzLiveList(UserInfoManager.getUserIdtoString(),"gz",pageSize.toString(),"0",page.toString())

                // Load-more may have been disabled after reaching -1; refreshing turns it back on.
                srTabLayout.setEnableLoadMore(true)

            }
        })
         //上拉加载
        srTabLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
          /**
           * 上拉加载更多
           *
           * @param refreshLayout
           */
          override fun onLoadMore(refreshLayout: RefreshLayout) {
              // A page of -1 comes from a previous response's npi, so no request is made.
              if (page == -1) {
                  ToastUtils.showToast(
                      activityContext,
                      "沒有更多了"
                  )
                  srTabLayout.setEnableLoadMore(false)
                  refreshLayout.finishLoadMore()
              } else {

                 // Requests the page stored from the last response's npi; the results are appended
                 // by the observer.
                 viewModel!!.loadGzLiveList(UserInfoManager.getUserIdtoString(),"gz",pageSize.toString(),"0",page.toString())
                  // The load-more indicator is closed after a 2000 ms delay rather than when the
                  // data arrives.
                  refreshLayout.finishLoadMore(2000)
              }
          }
      })

        viewModel!!.loadGzLiveList(UserInfoManager.getUserIdtoString(),"gz",pageSize.toString(),"0",page.toString())
        viewModel!!.loadInviteList()
    }


    // Registers observers bound to this fragment's lifecycle for the followed list, the invite
    // list, the enter-room result and generic toast messages.
    override fun observeLiveData() {
       //关注的直播列表
        viewModel!!.gzLiveData.observe(this,androidx.lifecycle.Observer <CommonListResult<LiveModel>> {
            t: CommonListResult<LiveModel>? ->

            if (t!=null) {


                if (HttpFunction.isSuccess(t.code.toString())) {

                    // For page 1, an empty result shows the empty view and returns early, so page
                    // keeps its value and the grid stays hidden.
                    if (page == 1) {
                     if (t.data.size == 0) {
                         recyclerview.setVisibility(View.GONE)
                         llEmptysView.setVisibility(View.VISIBLE)
                         ivEmptyIcon.setImageResource(R.drawable.default_icon_live_none)
                         tvEmptyText.setText("您还没有关注主播哦")
                         srTabLayout.finishRefresh()
                         return@Observer
                     } else {
                         recyclerview.setVisibility(View.VISIBLE)
                         llEmptysView.setVisibility(View.GONE)
                     }
                     // Only a first-page load discards earlier pages; later pages are appended.
                     liveList.clear()
                    }
                    liveList.addAll(t.data)
                    gzAdapter.setNewData(liveList)
                    srTabLayout.finishRefresh()
                        // For example, if page 1 returns npi 2, the next load-more requests page
                        // 2; if it returns -1, the next load-more stops at the "no more" branch.
                        page = t.npi

                } else {
                    // On a failed code, only the server message is shown; page and the list stay
                    // unchanged.
                    ToastUtils.showToast(
                            activityContext,
                            t.message
                    )
                    srTabLayout.finishRefresh()
                }
            }


        })

        // Empty invite results are ignored, so the header is never created until at least one
        // invited room arrives.
        viewModel!!.inviteLiveData.observe(this, Observer <CommonListResult<LiveModel>> { t ->
            if (t.data.size>0) {
                if (!headerReady){
                    setHeaderData()

                }
                headerAdapter.setNewData(t.data)
            }
        })
                // Handles the result of enterRoom; the loading dialog shown in openLiveRoom is
                // closed here once a non-null result arrives.
                viewModel!!.enterModelLiveData.observe(this,androidx.lifecycle.Observer <CommonParseModel<NewEnterModel>> { viewerModel ->
                    if (viewerModel != null) {

                        LoadingDialog.getInstance().cancelLoadingDialog()
                        if (HttpFunction.isSuccess(viewerModel.code.toString())) {

                            // A blacklisted viewer gets a blocking dialog instead of the viewer
                            // screen.
                            if (!viewerModel.data.isBlacklist) {
                                // The visit is recorded under the host of the room stored in
                                // liveModel by openLiveRoom.
                                SearchUtils.recordVisit(
                                        activityContext,
                                        liveModel.host.uid
                                )
                                ViewerLiveActivity.startToViewerLive(
                                        activity,
                                        liveModel,
                                        viewerModel.data,
                                        null
                                )

                            } else {
                                CommDialog().CommDialog(
                                    activity,
                                    "禁止进入",
                                    "您已经被该房间列入黑名单了!",
                                    true,
                                    R.color.main_red,
                                    "确认",
                                    "",
                                    null
                                )
                            }
                        } else {
                            ToastUtil.show(
                                    context,
                                    viewerModel.message
                            )
                        }
                    }
                })



        // Any view-model message also closes the loading dialog and the refresh indicator, so
        // neither stays open after a failed request.
        viewModel!!.showToastLiveData.observe(this, androidx.lifecycle.Observer {msg->
                ToastUtil.show(context,msg)
                LoadingDialog.getInstance().cancelLoadingDialog()
                srTabLayout.finishRefresh()
        })





    }
    override fun onDestroy() {
        super.onDestroy()
    }
    public  companion object{
        fun newInstance():TabNewFollowFragemnt{
             return TabNewFollowFragemnt()
        }
    }



    override  fun onResume() {
        super.onResume()

        recyclerview.clearAnimation()
    }

    // Enters room i of the given list, asking for a password first when room_password is "1"; both
    // paths end in enterRoom.
    fun openLiveRoom(i: Int,datas:List<LiveModel>) {
        // The loading dialog opened here is closed by the network check, the password dialog's
        // cancel, or the enter-room and toast observers.
        LoadingDialog.getInstance().showLoadingDialog(activity)
        if (!Utility.isNetworkAvailable(context)) {
            ToastUtils.showToast(
                    activity,
                    "请检查网络状态"
            )
            LoadingDialog.getInstance().cancelLoadingDialog()
            return
        }


        if (datas.get(i)?.room_password != null && datas.get(i)?.room_password == "1") {
            // The dialog is given the position and room id; it reports them back through
            // setCheckoutPass together with the typed password.
            val deblockingFragmentDialog = DeblockingFragmentDialog()
            deblockingFragmentDialog.setPosition(i, datas.get(i).avRoomId)
            deblockingFragmentDialog.setDeblockingListener(object :
                    DeblockingFragmentDialog.DeblockingDialogListener {
                override fun cancelDialog() {
                    LoadingDialog.getInstance().cancelLoadingDialog()
                }

                override fun setCheckoutPass(mPosition: Int, roomId: String, pwd: String) {

                    liveModel  = datas.get(mPosition)
                    // The id reported by the dialog is compared with the room at that position; on
                    // a mismatch the wrong-password toast is shown and no request is made.
                    if (roomId == liveModel.avRoomId) {

                        enterRoom(liveModel.avRoomId, pwd)
                    } else {
                        ToastUtils.showToast(
                                activity,
                                "密码错误，请重新输入"
                        )
                    }
                }
            })
            deblockingFragmentDialog.show(childFragmentManager, "dialog")
        } else {
            // Rooms without a password are entered straight away with an empty password.
            liveModel  = datas.get(i)

            enterRoom(liveModel.avRoomId, "")
        }
    }

    // Passes the room id and password to the view model; the outcome is delivered to the
    // enterModelLiveData observer.
    private fun enterRoom(roomId: String, pwd: String = "") {

        viewModel!!.enterroom(roomId,pwd)
    }



}
