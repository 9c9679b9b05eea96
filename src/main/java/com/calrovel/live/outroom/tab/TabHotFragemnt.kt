/*
 * Shows live anchors in a two-column staggered list: the first two anchors of each response go to
 * a header RecyclerView, and the rest become MultipleHotAnchorBean rows in the main adapter, with
 * feed ad rows inserted when ads are enabled. Refresh and load-more call viewModel.loadRmLiveList,
 * and the rmLiveData observer rebuilds parcelableArrayList, headerArrayList and bottomArrayList
 * from the result. pageIndex takes the response's npi for the next load-more request. Tapping an
 * anchor runs enterLiveRoom, which may ask for a room password before enterroom; the
 * enterModelLiveData observer then opens ViewerLiveActivity or shows a blacklist dialog.
 */
package com.calrovel.live.outroom.tab

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.readerAds.news_feed.NewsFeedHelper
import com.quararen.toast.ToastUtil
import com.quararen.ut.ScreenUtil
import com.quararen.ut.ViewUtil
import com.calrovel.live.R
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.room.ViewerLiveActivity
import com.calrovel.live.room.dialog.FirstChargeDialog
import com.calrovel.live.room.dialog.FirstChargePayWebDialog
import com.calrovel.live.utils.SearchUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.galmeto.base.dialog.CommDialog
import com.galmeto.base.dialog.DeblockingFragmentDialog
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.widget.LoadingDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class TabHotFragemnt : BaseLazyFragment<TabViewModel>(), View.OnClickListener {
    private var rootView: View? = null
    /**
     * Page size sent as a string with every loadRmLiveList request, for first loads, refreshes and
     * load-more alike.
     */
    private val pageSize = 200
    private lateinit var headRecycler: RecyclerView
    /**
     * Created only in setViewData when ConstantCacha.isAdShowTotal is set; while it is null,
     * loadFeedAds inserts nothing.
     */
    var newsFeedHelper: NewsFeedHelper? = null

    companion object {

        /**
         * @return A new instance of fragment TabHotFragemnt.
         */
        fun newInstance(): TabHotFragemnt {

            return TabHotFragemnt()
        }
    }

    private lateinit var rmHeaderAdapter: LiveListRmAdapter
    private lateinit var rmAdapter: MultipleLiveListRmAdapter
    private lateinit var firstChargeDialog: FirstChargeDialog
    var firstChargePayWebDialog: FirstChargePayWebDialog? = null
    private lateinit var liveModel: LiveModel
    /**
     * Every anchor loaded so far, including pages appended by load-more; the whole list is handed
     * to ViewerLiveActivity when a room is entered.
     */
    private lateinit var parcelableArrayList: ArrayList<LiveModel>
    private lateinit var headerArrayList: ArrayList<LiveModel>
    /**
     * Anchors after the first two; row clicks in the main list index into this list once ad rows
     * are discounted.
     */
    private lateinit var bottomArrayList: ArrayList<LiveModel>
    private lateinit var bottomList: ArrayList<MultipleHotAnchorBean>
    /**
     * Page number for the next load-more request, overwritten by each successful response's npi;
     * the load-more listener treats -1 as having no further pages.
     */
    private var pageIndex: Int = 1


    override fun initData(bundle: Bundle?) {
    }

    /**
     * Tells the rmLiveData observer whether to append to or replace parcelableArrayList, and
     * whether an empty response may show the empty view.
     */
    private var isLoadingMore = false

    private var isRefreshing = false

    override fun requestLayoutId(): Int {
        return R.layout.fragment_tab_list
    }

    override fun onClick(v: View) {


    }


    /**
     * The lists are created before initViews so that adapter setup and later observer callbacks
     * never touch an uninitialised lateinit list.
     */
    override fun initView(rootView: View) {
        parcelableArrayList = ArrayList()
        headerArrayList = ArrayList()
        bottomArrayList = ArrayList()
        bottomList = ArrayList()
        initViews(rootView)
    }

    /**
     * 初始化数据
     */
    private fun setHeaderData() {
        // Two columns scrolling vertically, the same layout the main list uses.
        var mStaggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.orientation = StaggeredGridLayoutManager.VERTICAL
        headRecycler!!.layoutManager = mStaggeredGridLayoutManager
        rmHeaderAdapter = LiveListRmAdapter()
        rmHeaderAdapter.setTypeIndex(1)
        headRecycler!!.adapter = rmHeaderAdapter
        rmHeaderAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                i: Int
            ) {
                // When both ConstantCacha flags call for it, a header tap opens the first-charge
                // dialog instead of a room; the isAdded check stops a second tap from showing it
                // twice.
                if (ConstantCacha.isXBCharge && !ConstantCacha.isReCharge) {
                    if (!firstChargeDialog.isAdded) {
                        firstChargeDialog.show(supportFM)
                        firstChargeDialog.setOnClickBuyListener(object :
                            FirstChargeDialog.OnClickBuyListener {
                            override fun onBuy() {
                                showPayDialog()
                            }
                        })
                    }
                } else {
                    // Header positions index straight into the header adapter's data, because the
                    // header list never holds ad rows.
                    enterLiveRoom(i, rmHeaderAdapter.data, true)
                }
            }
        })
    }

    /**
     * Creates the pay web dialog once and reuses it afterwards; each showing gets a new
     * WebTransportModel with the user id and the pay URL, and the first-charge dialog is dismissed
     * once the pay dialog is shown.
     */
    private fun showPayDialog() {
        if (firstChargePayWebDialog == null) {
            firstChargePayWebDialog = FirstChargePayWebDialog()
        }
        if (!firstChargePayWebDialog!!.isAdded) {
            val webTransportModel =
                WebTransportModel()
            webTransportModel.agentId = UserInfoManager.getUserIdtoString()
            webTransportModel.url = WebUrlConfig.appNewPayToast
            firstChargePayWebDialog!!.setWebModel(webTransportModel)
            firstChargePayWebDialog!!.show(this.supportFM)
            firstChargeDialog.dismiss()
        }
    }

    override fun observeLiveData() {
        viewModel.rmLiveData.observe(this, Observer { bean ->
            bean?.let {
                if (HttpFunction.isSuccess(it.code.toString())) {
                    // The empty view appears only when a first-page or refresh load returns no
                    // anchors; an empty load-more page leaves the current list visible.
                    if (it.data.size==0 && !isLoadingMore){
                        requireView().findViewById<LinearLayout>(R.id.llEmptysView).visibility= View.VISIBLE
                    }else{
                        requireView().findViewById<LinearLayout>(R.id.llEmptysView).visibility= View.GONE

                    }
                    pageIndex = it.npi
                    // A load-more page is appended to the earlier anchors; header and bottom data
                    // are then rebuilt from the whole list.
                    if (!isLoadingMore) {
                        parcelableArrayList.clear()
                    }
                    headerArrayList.clear()
                    bottomArrayList.clear()
                    parcelableArrayList.addAll(it.data)
                    // 若列表大于两个直接截取前两个对象，否则全部为头部推荐
                    if (0 >= parcelableArrayList.size || parcelableArrayList.size <= 2) {
                        headerArrayList.addAll(parcelableArrayList)
                    } else {
                        headerArrayList.addAll(
                            parcelableArrayList.subList(
                                0,
                                2
                            )
                        )
                        bottomArrayList.addAll(
                            parcelableArrayList.subList(
                                2,
                                parcelableArrayList.size
                            )
                        )
                    }
                    rmHeaderAdapter.setNewData(headerArrayList)
                    // Replacing the adapter data with fresh beans drops any ad rows inserted
                    // earlier; loadFeedAds below adds them again.
                    bottomList = buildAnchorBeans(bottomArrayList)
                    rmAdapter.setNewData(bottomList)

                    /**
                     * 增加Ads信息流广告
                     */
                    if (ConstantCacha.isAdShowTotal) {
                        loadFeedAds()
                    }


                } else {
                    ToastUtils.showAlert(activityContext, it.message)
                }
            }
        })
        viewModel.enterModelLiveData.observe(this, Observer { newEnterModelCommonModel ->
            newEnterModelCommonModel?.let {
                LoadingDialog.getInstance()
                    .cancelLoadingDialog()
                // liveModel was assigned in enterLiveRoom just before enterRoom was called, so it
                // is the anchor whose room this response belongs to.
                if (HttpFunction.isSuccess(newEnterModelCommonModel.code.toString())) {
                    if (!newEnterModelCommonModel.data.isBlacklist) {
                        liveModel.setShow(false)
                        SearchUtils.cacheData(
                            activityContext,
                            liveModel.getHost().getUid()
                        )
                        // Receives the full parcelableArrayList, not just the header or bottom
                        // part.
                        ViewerLiveActivity.startToViewerLive(
                            activity,
                            liveModel,
                            newEnterModelCommonModel.data,
                            parcelableArrayList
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
                    ToastUtil.showToast(context, newEnterModelCommonModel.message)
                }
            }
        })
        // Any toast from the view model also closes the loading dialog, so a failed request does
        // not leave the spinner on screen.
        viewModel.showToastLiveData.observe(this, Observer { toast ->
            ToastUtil.showToast(context, toast)
            LoadingDialog.getInstance()
                .cancelLoadingDialog()
        })
    }


    /*** 一开始进入频道的默认数据逻辑 */
    override fun setViewData(savedInstanceState: Bundle?) {
        // The first load always asks for page "1"; later pages come from pageIndex in the
        // load-more listener.
        viewModel.loadRmLiveList(UserInfoManager.getUserIdtoString(), "rm", pageSize.toString(), "1", "1")
        /**
         * 增加Ads信息流广告数据
         */
        if (ConstantCacha.isAdShowTotal) {
            // The helper is bound to this fragment's lifecycle and configured with the
            // live-message ad setting.
            newsFeedHelper = NewsFeedHelper(
                requireContext(),
                lifecycle,
                EnvironmentConfig.LIVE_MESSAGE_AD
                , true
            )
        }
    }


    /**
     * The password, when there is one, comes from the password dialog in enterLiveRoom; the result
     * arrives through enterModelLiveData.
     */
    private fun enterRoom(roomId: String, pwd: String = "") {
        viewModel.enterroom(roomId, pwd)
    }

    private fun initViews(mAppRoot: View?) {
        firstChargeDialog = FirstChargeDialog()
        rmAdapter = MultipleLiveListRmAdapter()
        rmAdapter.setTypeValue(0)
        requireView().findViewById<ImageView>(R.id.ivEmptyIcon)
            .setImageResource(R.drawable.default_icon_live_none)
        requireView().findViewById<TextView>(R.id.tvEmptyText).setText("尚未有主播开播哦")
        var mStaggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        requireView().findViewById<RecyclerView>(R.id.recyclerview)
            .setLayoutManager(mStaggeredGridLayoutManager)
        // The header RecyclerView is inflated from its own layout and attached as rmAdapter's
        // header view, so the first two anchors scroll with the main list. setHeaderData must run
        // after headRecycler is assigned because it configures that view.
        val headRrecyclerView: View =
            mInflater.inflate(R.layout.recyclerview_rm_header, null, false)
        headRecycler = headRrecyclerView.findViewById(R.id.headRecycler);
        setHeaderData()

        rmAdapter.addHeaderView(headRrecyclerView)
        requireView().findViewById<RecyclerView>(R.id.recyclerview)
            .adapter = rmAdapter
        // A refresh clears isLoadingMore so the response replaces the list, and turns load-more
        // back on in case the last page had turned it off. finishRefresh runs at once, without
        // waiting for the response.
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout)
            .setOnRefreshListener(OnRefreshListener { refreshLayout ->
                viewModel.loadRmLiveList(UserInfoManager.getUserIdtoString(), "rm", pageSize.toString(), "1", "1")
                isLoadingMore = false
                isRefreshing = true
                requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout)
                    .setEnableLoadMore(true)
                refreshLayout.finishRefresh()
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout)
            .setOnLoadMoreListener(OnLoadMoreListener { refreshLayout ->
                if (pageIndex == -1) {
                    pageIndex = 1
                    isLoadingMore = false
                    ToastUtils.showAlert(activityContext, "沒有更多了")
                    requireView().findViewById<SmartRefreshLayout>(
                        R.id.srTabLayout
                    ).setEnableLoadMore(false)
                    refreshLayout.finishLoadMore()
                } else {
                    // isLoadingMore is set before the request so that the observer appends this
                    // page. finishLoadMore(2000) ends the footer animation after a 2000 ms delay
                    // instead of waiting for the response.
                    isLoadingMore = true
                    viewModel.loadRmLiveList(
                        UserInfoManager.getUserIdtoString(),
                        "rm",
                        pageSize.toString(),
                        "1",
                        pageIndex.toString()
                    )
                    isRefreshing = false
                    refreshLayout.finishLoadMore(2000)
                }
            })
        rmAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                postion: Int
            ) {

                /**
                 * 获取当前部分的Ads位数
                 */
                var positionData = postion
                // Every row before the tapped one that is an ad or has no liveModel shifts anchor
                // positions by one. For example, a tap at position 5 with a single ad at position
                // 0 maps to bottomArrayList index 4.
                for (i in 0 until postion) {
                    val data = adapter!!.data[i] as MultipleHotAnchorBean
                    if (data.adView != null || data.liveModel == null) {
                        positionData--
                    }
                }
                enterLiveRoom(positionData, bottomArrayList, false)
            }
        })
        rmAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                i: Int
            ) {
                when (view?.id) {
                    // The close button removes a row only when it is an ad; anchor rows ignore it.
                    com.galmeto.im.R.id.ivClose -> {
                        if (rmAdapter.data[i].type == MultipleHotAnchorBean.TYPE_AD) {
                            rmAdapter.remove(i)
                        }
                    }
                }
            }

        })
    }

    /**
     * Shows the loading dialog first. Later, the enterroom observers, the showToastLiveData
     * observer, the password dialog's cancel, or the offline branch close it. A negative position
     * is clamped to 0.
     */
    private fun enterLiveRoom(
        position: Int,
        liveModels: List<LiveModel>,
        isTopRecycler: Boolean
    ) {
        LoadingDialog.getInstance()
            .showLoadingDialog(activity)
        val currentPosition = if (position < 0) 0 else position
        // 获取用户网络环境
        if (Utility.isNetworkAvailable(activity)) {
            //判断是否有房间密码
            if (null != liveModels[currentPosition].room_password && liveModels[currentPosition].room_password == "1") {
                val deblockingFragmentDialog = DeblockingFragmentDialog()
                deblockingFragmentDialog.isCancelable = false
                deblockingFragmentDialog.setPosition(
                    currentPosition,
                    liveModels[currentPosition].avRoomId
                )
                deblockingFragmentDialog.setDeblockingListener(object :
                    DeblockingFragmentDialog.DeblockingDialogListener {
                    override fun setCheckoutPass(
                        mPosition: Int,
                        roomId: String,
                        pwd: String
                    ) {
                        // liveModel is set from the position the dialog reports back, so the
                        // enterModelLiveData observer opens the right anchor.
                        liveModel = liveModels[mPosition]
                        // The room id returned by the dialog must equal the anchor's avRoomId
                        // before the password is sent; any mismatch only shows an alert.
                        if (roomId == liveModel.getAvRoomId()) {
                            enterRoom(liveModel.getAvRoomId(), pwd)
                        } else {
                            ToastUtils.showAlert(activity, "密码错误，请重新输入")
                        }
                    }

                    override fun cancelDialog() {
                        LoadingDialog.getInstance()
                            .cancelLoadingDialog()
                    }
                })
                deblockingFragmentDialog.show(childFragmentManager, "dialog")
            } else {
                // Rooms without a password are entered at once with no password argument.
                liveModel = liveModels[currentPosition]
                enterRoom(liveModel.getAvRoomId())
            }
        } else {
            ToastUtils.showAlert(activity, "请检查网络状态")
            LoadingDialog.getInstance()
                .cancelLoadingDialog()
        }
    }

    private fun buildAnchorBeans(data: List<LiveModel>): ArrayList<MultipleHotAnchorBean> {
        // Every anchor becomes a TYPE_AUDIO row with no ad view, so the click handler counts it as
        // a real anchor.
        return ArrayList(data.map { MultipleHotAnchorBean(MultipleHotAnchorBean.TYPE_AUDIO, null, it) })
    }

    /**
     * 给Ads广告列表添加每11个主播一条的规则
     */
    fun loadFeedAds() {
        // The ad width is the screen width converted to dp, minus 20; it is passed together with
        // 0f as the second value.
        val width: Float = ViewUtil.px2dp(ScreenUtil.getScreenWidth()) - 20f
        val expressViewWidth = arrayOf(width, 0f)
        newsFeedHelper?.loadAd(expressViewWidth, requireActivity(), { adView ->
            adView?.let {
                rootView = it
                if (bottomArrayList.size >= 0) {
                    // One ad goes to position 0 first. The loop then inserts an ad whenever index
                    // - old reaches 11. For example, 25 anchors give insertions at positions 0, 11
                    // and 22.
                    rmAdapter.addData(0, MultipleHotAnchorBean(MultipleHotAnchorBean.TYPE_AD, it))
                    var old = 0
                    bottomArrayList.forEachIndexed { index, liveModel ->
                        if ((index - old) == 11) {
                            rmAdapter.addData(index, MultipleHotAnchorBean(MultipleHotAnchorBean.TYPE_AD, it))
                            old = index
                        }
                    }
                }
            } ?: run {
                // A null ad view clears rootView and inserts nothing.
                rootView = null
            }
        }, { obj ->
            val model = rmAdapter.data
            val index = model.size - 1
            if (index >= 0) {
                for (i in 0..index) {
                    if (model[i].adView == obj) {
                        rmAdapter.remove(i)
                        return@loadAd
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Load-more keeps the npi of the last response, so appended pages are not loaded twice.
        isRefreshing = false
        // Clears any unfinished animation on the list whenever the fragment returns to the
        // foreground.
        requireView().findViewById<RecyclerView>(R.id.recyclerview)
            .clearAnimation()
    }


}
