/*
 * Shows live rooms in a two-column grid, with pull-to-refresh and paged load-more driven by
 * TabViewModel. onResume and refresh ask for the first page with cursor "1", and load-more sends
 * the saved lastId. The chatLiveData observer then replaces or appends the rows depending on
 * loadingMore. Tapping a room may first show a password dialog; the chosen room is stored in
 * liveModel and an enter request follows. The enterModelLiveData observer then opens the viewer
 * with that room and the current list, or shows a blacklist dialog, and it also closes the loading
 * dialog opened on tap.
 */
package com.calrovel.live.outroom.tab

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class TabChatFragemnt : BaseLazyFragment<TabViewModel>(), View.OnClickListener {
    /**
     * Set by onLoadMore before its request and read by the chatLiveData observer to choose append
     * over replace and to keep the empty view hidden; the observer clears it after appending.
     */
    private var loadingMore = false
    //chat列表
    private lateinit var liveModelList: ArrayList<LiveModel>

    /**
     * The adapter's data and liveModelList are kept equal by the observer, so the list handed to
     * the viewer matches what is on screen.
     */
    private lateinit var chatAdapter: LiveChatAdapter
    /**
     * Paging cursor: 1 requests the first page, and each result overwrites it with npi. When npi
     * is -1, the next load-more stops paging instead of sending a request.
     */
    private var lastId: Int = 1

    //直播间数据
    private lateinit var liveModel: LiveModel


    //每页加载数量
    private val pageSize: Int = 200
    private var refreshing = false

    companion object {
        fun newInstance(): TabChatFragemnt {
            return TabChatFragemnt()
        }
    }

    /**
     * This layout must contain srTabLayout, recyclerview, llEmptysView, ivEmptyIcon and
     * tvEmptyText, since they are all looked up by id.
     */
    override fun requestLayoutId() = R.layout.fragment_tab_list

    override fun setViewData(saveInstanceState: Bundle?) {

    }

    override fun initView(rootView: View) {
        // Created before initList so the observers and click handling always have a list to fill
        // or pass on.
        liveModelList = arrayListOf()
        initList(rootView)
    }


    override fun initData(bundle: Bundle?) {

    }

    override fun observeLiveData() {
        viewModel.chatLiveData.observe(this,
            object : Observer<CommonListResult<LiveModel>?> {
                override fun onChanged(listMCommonResult: CommonListResult<LiveModel>?) {
                    if (listMCommonResult != null) {
                        if (HttpFunction.isSuccess(listMCommonResult.code.toString())) {
                            // The empty view appears only when a first-page or refresh result has
                            // zero rows; an empty page during load-more leaves the existing grid
                            // visible.
                            if (listMCommonResult.data.size == 0 && !loadingMore) {
                                requireView().findViewById<LinearLayout>(R.id.llEmptysView).visibility =
                                    View.VISIBLE
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.llEmptysView).visibility =
                                    View.GONE
                            }
                            // Stored in both modes, so a refresh also resets the cursor to
                            // whatever the first page reports.
                            lastId = listMCommonResult.npi
                            if (loadingMore) {
                                loadingMore = false
                                // Appended to the adapter and to liveModelList together so both
                                // stay in the same order.
                                chatAdapter.addData(listMCommonResult.data)
                                liveModelList.addAll(listMCommonResult.data)
                            } else {
                                // Replaces the rows on a first-page or refresh result, and
                                // liveModelList is cleared and refilled to match.
                                chatAdapter.setNewData(listMCommonResult.data)
                                chatAdapter.notifyDataSetChanged()
                                liveModelList.clear()
                                liveModelList.addAll(listMCommonResult.data)
                            }
                        } else
                            ToastUtils.show(activityContext, listMCommonResult.message)
                    }
                }
            })

        //进入直播间
        viewModel.enterModelLiveData.observe(this,
            object : Observer<CommonParseModel<NewEnterModel>?> {
                override fun onChanged(modelCommonParseModel: CommonParseModel<NewEnterModel>?) {
                    if (modelCommonParseModel != null) {
                        // Closes the loading dialog that onRoomClicked opened, whichever branch
                        // follows.
                        LoadingDialog.getInstance().cancelLoadingDialog()
                        if (HttpFunction.isSuccess(modelCommonParseModel.code.toString())) {
                            if (!modelCommonParseModel.data.isBlacklist) {
                                // liveModel is lateinit and set by onRoomClicked before the enter
                                // request, so this assumes an enter result only arrives after a
                                // room tap.
                                liveModel.isShow = false
                                SearchUtils.saveBrowseHistory(
                                    activityContext,
                                    liveModel.host.uid
                                )
                                // Passes the whole current list along with the chosen room and the
                                // enter data.
                                ViewerLiveActivity.startToViewerLive(
                                    activity,
                                    liveModel,
                                    modelCommonParseModel.data,
                                    liveModelList
                                )
                            } else
                                CommDialog().CommDialog(
                                    this@TabChatFragemnt.activity,
                                    "禁止进入", "您已经被该房间列入黑名单了!",
                                    true, R.color.main_red, "确认", "", null
                                )
                        } else
                            ToastUtil.show(context, modelCommonParseModel.message)
                    }
                }
            })
        //liveData  toast提示
        viewModel.getShowToastLiveData().observe(this, object : Observer<String?> {
            override fun onChanged(listMCommonResult: String?) {
                // Error text from the view model also ends any loading dialog, so a failed enter
                // request does not leave it open.
                ToastUtil.show(context, listMCommonResult)
                LoadingDialog.getInstance().cancelLoadingDialog()
            }
        })

    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(view: View) {
    }

    //获取主播列表资源
    override fun onResume() {
        // Each resume resets the paging state, re-enables load-more, clears the no-more-data
        // footer and reloads the first page.
        super.onResume()
        refreshing = false
        loadingMore = false
        lastId = 1
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setNoMoreData(false)
        // The last argument is the cursor; "1" always requests the first page, and the other
        // literal arguments match every other call in this file.
        viewModel.loadChatLiveList(
            UserInfoManager.getUserIdtoString(),
            "lt",
            pageSize.toString(),
            "2",
            "1"
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerview).clearAnimation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun initList(view: View) {
        chatAdapter = LiveChatAdapter()
        requireView().findViewById<ImageView>(R.id.ivEmptyIcon)
            .setImageResource(R.drawable.default_icon_live_none)
        requireView().findViewById<TextView>(R.id.tvEmptyText).text = "尚未有主播开播哦"
        // Two columns that scroll vertically.
        val gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
            gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = chatAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Same first-page request as onResume. loadingMore is cleared so the result
                    // replaces the grid rather than being appended.
                    viewModel.loadChatLiveList(
                        UserInfoManager.getUserIdtoString(),
                        "lt",
                        pageSize.toString(),
                        "2",
                        "1"
                    )
                    loadingMore = false
                    refreshing = true
                    requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(
                        true
                    )
                    // The spinner is closed at once rather than waiting for the response.
                    refreshLayout.finishRefresh()
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The server reports the last page with npi -1. The cursor is reset to 1 and
                    // load-more is turned off until a refresh or onResume turns it back on.
                    if (lastId == -1) {
                        lastId = 1
                        loadingMore = false
                        ToastUtils.show(activityContext, "没有更多了")
                        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(
                            false
                        )
                        refreshLayout.finishLoadMoreWithNoMoreData()
                        return
                    } else {
                        // Must be set before the request so the observer appends the page.
                        // Example: lastId 5 from the previous npi sends "5" as the cursor.
                        loadingMore = true
                        viewModel.loadChatLiveList(
                            UserInfoManager.getUserIdtoString(),
                            "lt",
                            pageSize.toString(),
                            "2",
                            lastId.toString()
                        )
                        refreshing = false
                        // The footer closes after 2000 ms whether or not the response has arrived.
                        refreshLayout.finishLoadMore(2000)
                    }
                }
            })
        chatAdapter.setOnItemClickListener(object :
            BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Uses the adapter's own data, so the position maps straight to the tapped row.
                val liveModels: List<LiveModel> = chatAdapter.getData()
                onRoomClicked(position, liveModels, false)
            }
        })
    }

    private fun onRoomClicked(position: Int, roomList: List<LiveModel>, isFromVR: Boolean) {
        // Shown first and closed on every exit path: no network, dialog cancel, the enter
        // observer, or the toast observer.
        LoadingDialog.getInstance().showLoadingDialog(activity)
        if (!Utility.isNetworkAvailable(activity!!)) {
            ToastUtils.show(activity, "请检查网络状态")
            LoadingDialog.getInstance().cancelLoadingDialog()
            return
        }
        var clickPosition = position
        // A negative position is clamped to 0, which opens the first room.
        if (clickPosition < 0) {
            clickPosition = 0
        }
        // The string "1" marks a password-protected room; any other value or null enters directly.
        if (roomList[clickPosition].getRoom_password() != null && roomList[clickPosition].getRoom_password() == "1") {
            val deblockingFragmentDialog = DeblockingFragmentDialog()
            deblockingFragmentDialog.isCancelable = false
            deblockingFragmentDialog.setPosition(clickPosition, roomList[clickPosition].getAvRoomId())
            deblockingFragmentDialog.setDeblockingListener(object :
                DeblockingFragmentDialog.DeblockingDialogListener {
                override fun cancelDialog() {
                    LoadingDialog.getInstance().cancelLoadingDialog()
                }

                // Enters only when the room id the dialog returns equals the avRoomId of the room
                // at mPosition; otherwise a retry toast is shown and the dialog stays open.
                override fun setCheckoutPass(mPosition: Int, roomId: String, pwd: String) {
                    // Saved before entering so the enter observer knows which room to open.
                    liveModel = roomList[mPosition]
                    if (roomId == liveModel.avRoomId) {
                        enterRoomById(liveModel.avRoomId)
                    } else {
                        ToastUtils.show(activity, "密码错误，请重新输入")
                    }
                }
            })
            deblockingFragmentDialog.show(childFragmentManager, "dialog")
        } else {
            // Unprotected rooms are saved and entered at once.
            liveModel = roomList.get(clickPosition)
            enterRoomById(liveModel.avRoomId)
        }

    }

    /**
     * 加入直播条件
     *
     * @param avRoomId
     * @param share_uid 分享人id
     */
    private fun enterRoomById(avRoomId: String, share_uid: String="") {
        // Callers in this fragment leave share_uid at its default.
        viewModel.enterroom(avRoomId, share_uid)
    }


}
