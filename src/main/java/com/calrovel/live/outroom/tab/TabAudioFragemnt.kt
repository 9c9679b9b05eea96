/*
 * Shows voice chat rooms in two parts: a header with a one-column list of party rooms and three
 * shortcut links, and below it a two-column staggered grid of voice host rooms. On resume and on
 * pull-to-refresh, the view model is asked for the voice live list and for the label room list of
 * `position`. The observers put hot_party_list into the header adapter, and put the label room
 * list into both audioList and the grid adapter, showing an empty view when that list is empty.
 * Tapping a room passes its chat_room_id to RoomJoinOpt. A second path, checkAndEnterRoom, may ask
 * for a password and then calls viewModel.enterroom; its reply arrives in enterModelLiveData,
 * which reads the liveModel set earlier on that path.
 */
package com.calrovel.live.outroom.tab

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quararen.base.helper.RoomJoinOpt
import com.quararen.toast.ToastUtil
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentTransparentActivtiy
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
import com.galmeto.base.bean.live.VoiceHostModel
import com.galmeto.base.bean.live.VoiceModel
import com.galmeto.base.dialog.CommDialog
import com.galmeto.base.dialog.DeblockingFragmentDialog
import com.galmeto.base.widget.LoadingDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.youth.banner.Banner

/**
 * 声音 Fragment
 */
class TabAudioFragemnt : BaseLazyFragment<TabViewModel>(), View.OnClickListener {
    private var contentView: View? = null
    private lateinit var llEmptyHeader: LinearLayout
    /**
     * Set by checkAndEnterRoom just before enterRoom and read by the enterModelLiveData observer;
     * if a reply arrives before any assignment, this lateinit property throws.
     */
    private lateinit var liveModel: LiveModel
    private var banner: Banner<*, *>? = null
    /**
     * Holds a copy of the latest label room list and is kept index-aligned with the host entries
     * of the grid, so a grid click can be resolved to a VoiceHostModel.
     */
    lateinit var audioList: ArrayList<VoiceHostModel>


    /**
     * Passed to loadLabelRoomList; the class never reassigns it, so every request uses 0.
     */
    private var position: Int = 0
    private val audioAdapter: MultipleAudioAnchorAdapter by lazy {
        MultipleAudioAnchorAdapter().apply {
            setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                    // Header and ad items are skipped when mapping the position onto audioList
                    var beanPos = position
                    for (i in 0 until position) {
                        val b = data[i]
                        if (b.adView != null || b.voiceHostModel == null) {
                            beanPos--
                        }
                    }
                    joinRoom(beanPos, audioList)
                }
            })
        }
    }

    private var paused: Boolean = false

    /**
     * 语音直播单列list
     *
     */
    private val livePartyRoomAdapter: LivePartyRoomAdapter by lazy {
        LivePartyRoomAdapter().apply {
            setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    baseAdapter: BaseQuickAdapter<*, *>?,
                    view: View,
                    position: Int
                ) {
                    // Only rooms whose is_true equals 1 can be joined; any other value shows a
                    // "not live yet" toast.
                    if (this@apply.data[position].is_true == 1) {
                        joinRoom(position, this@apply.data)
                    } else {
                        ToastUtils.showToast(activityContext, "暂未开播")
                    }
                }
            })
        }
    }



    /**
     * Inflated once without a parent and reused, so the header added in initView and the views
     * wired in initHeadView are the same instance.
     */
    private val headerView: View by lazy {
        this.mInflater.inflate(R.layout.recyclerview_audio_header, null, false)
    }

    private fun initHeadView(headerView: View) {
        val layoutAudioRank = headerView.findViewById<TextView>(R.id.rlAudioRank)
        val layoutAudioCollect = headerView.findViewById<TextView>(R.id.rlAudioCollect)
        val tvMessage = headerView.findViewById<TextView>(R.id.rlMessage)
        val recyclerPartyRoom: RecyclerView = headerView.findViewById(R.id.rvPartyRoom)
        // This must be assigned before the label room observer first delivers, because that
        // observer toggles this view's visibility.
        llEmptyHeader = headerView.findViewById(R.id.llEmptyHeader)
        val layoutManagerPartyRoom = LinearLayoutManager(
            context
        )

        recyclerPartyRoom.layoutManager = layoutManagerPartyRoom
        recyclerPartyRoom.adapter = livePartyRoomAdapter
        layoutAudioRank.setOnClickListener(this)
        layoutAudioCollect.setOnClickListener(this)
        tvMessage.setOnClickListener(this)
        // imageViews is declared further down, but property initializers run when the object is
        // constructed, so it already exists here.
        imageViews.clear()
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // Hides the top bar of the shared fragment_tab_list layout, then requests the collect
        // list.
        val conTop: ConstraintLayout = requireView().findViewById<ConstraintLayout>(R.id.conTop)
        conTop.visibility = View.GONE
        viewModel.loadCollectList()
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_tab_list
    }

    override fun initView(rootView: View) {
        requireView().findViewById<ImageView>(R.id.ivEmptyIcon).setImageResource(R.drawable.default_icon_live_none)
        requireView().findViewById<TextView>(R.id.tvEmptyText).text = "尚未有主播开播哦"
        audioList = ArrayList()
        // Two columns scrolling vertically; the header is added to this grid's adapter.
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = staggeredGridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = audioAdapter

        audioAdapter.addHeaderView(headerView)
        initHeadView(headerView)

        // Both lists are requested again and the spinner is closed at once; the new data reaches
        // the screen later, through the observers.
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setOnRefreshListener(OnRefreshListener { refreshLayout: RefreshLayout ->
            viewModel.loadVoiceLiveList()
            viewModel.loadLabelRoomList(position)
            refreshLayout.finishRefresh()
        })
        // Only pull-to-refresh is enabled; load-more is turned off, so there is no paging.
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(false)

        requireView().findViewById<ImageView>(R.id.ivBlack).setOnClickListener { activityContext.finish() }
    }

    override fun observeLiveData() {
        // A null model is ignored. On success, the party list goes to the header adapter and the
        // collect and radio lists are handed to their callbacks; otherwise the server message is
        // shown.
        viewModel.voiceLiveData.observe(this, Observer<CommonParseModel<VoiceModel>> { listCommonParseModel ->
            if (listCommonParseModel != null) {
                if (HttpFunction.isSuccess(listCommonParseModel.code.toString())) {
                    val listBeans = listCommonParseModel.data.hot_party_list
                    livePartyRoomAdapter.setNewData(listBeans)
                    val collectList = listCommonParseModel.data.collect_list
                    onCollectList(collectList)
                    val radioList = listCommonParseModel.data.radio_list
                    onRadioList(radioList)
                } else {
                    ToastUtils.showToast(activityContext, listCommonParseModel.message)
                }
            }
        })
        // audioList is cleared before it is refilled, so it always matches the current grid
        // contents and stale indices cannot remain.
        viewModel.labelRoomLiveData.observe(
            this
        ) { listCommonListResult: CommonListResult<VoiceHostModel> ->
            audioList.clear()
            audioList.addAll(listCommonListResult.data)
            if (listCommonListResult.data.isNotEmpty()){
                audioAdapter.setNewData(toAudioAnchorBeans(listCommonListResult.data));
                llEmptyHeader.visibility = View.GONE
            }
            else{
                // A null list clears the grid while the header stays, and the empty view inside
                // the header is shown.
                audioAdapter.setNewData(null);
                llEmptyHeader.visibility = View.VISIBLE
            }

        }
        viewModel.enterModelLiveData.observe(
            this
        ) { newEnterModelCommonDtoModel: CommonParseModel<NewEnterModel> ->
            LoadingDialog.getInstance().cancelLoadingDialog()
            if (HttpFunction.isSuccess(newEnterModelCommonDtoModel.code.toString())) {
                // When the user is not blacklisted, the current liveModel is marked, its host uid
                // is saved, and the viewer screen opens with the entry data; a blacklisted user
                // gets a blocking dialog instead.
                if (!newEnterModelCommonDtoModel.data.isBlacklist) {
                    //这里是判断主播是否给你拉黑了
                    liveModel.setShow(false)
                    SearchUtils.saveHostUid(activityContext, liveModel.host.uid)
                    ViewerLiveActivity.startToViewerLive(activity, liveModel, newEnterModelCommonDtoModel.data, null)
                } else {
                    CommDialog().CommDialog(activity, "禁止进入", "您已经被该房间列入黑名单了!", true, R.color.main_red, "确认", "", null)
                }
            } else {
                ToastUtil.showToast(context, newEnterModelCommonDtoModel.message)
            }
        }
        viewModel.showToastLiveData.observe(
            this
        ) { message: String? ->
            ToastUtil.showToast(context, message)
            // Any message from the view model also closes the loading dialog, so it cannot stay on
            // screen after a failed request.
            LoadingDialog.getInstance().cancelLoadingDialog()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }


    private var page = 1


    private val imageViews = ArrayList<ImageView>()

    /**
     * Shows the loading dialog and stops early when there is no network. A negative index is
     * clamped to 0 (for example, -1 becomes 0). Rooms whose room_password flag is "1" go through
     * the password dialog; all others are entered with an empty password.
     */
    private fun checkAndEnterRoom(i: Int, liveModels: List<LiveModel>) {
        LoadingDialog.getInstance().showLoadingDialog(activity)
        if (!Utility.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, "请检查网络状态")
            LoadingDialog.getInstance().cancelLoadingDialog()
            return
        }
        var i = i
        if (i < 0) {
            i = 0
        }
        if (liveModels[i].room_password != null && liveModels[i].room_password == "1") {
            val deblockingFragmentDialog = DeblockingFragmentDialog()
            deblockingFragmentDialog.setCancelable(false)
            // The dialog receives the index and room id and returns them in setCheckoutPass, which
            // re-reads the model at that index and enters only if the returned room id matches.
            deblockingFragmentDialog.setPosition(i, liveModels[i].avRoomId)
            deblockingFragmentDialog.setDeblockingListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                override fun cancelDialog() {
                    LoadingDialog.getInstance().cancelLoadingDialog()
                }

                override fun setCheckoutPass(mPosition: Int, roomId: String, pwd: String) {
                    liveModel = liveModels[mPosition]
                    if ((roomId == liveModel.avRoomId)) {
                        enterRoom(liveModel.avRoomId, pwd)
                    } else {
                        ToastUtils.showToast(activity, "密码错误，请重新输入")
                    }
                }
            })
            deblockingFragmentDialog.show(childFragmentManager, "dialog")
        } else {
            liveModel = liveModels[i]
            enterRoom(liveModel.avRoomId, "")
        }
    }

    /**
     * 声聊房间进入
     */
    private fun joinRoom(position: Int, liveModels: List<VoiceHostModel>) {
        // Joins using the chat_room_id of the chosen item; the position must already be valid for
        // liveModels.
        RoomJoinOpt.joinRoom(requireContext(),liveModels[position].chat_room_id)

    }

    private fun enterRoom(roomId: String, pwd: String) {
        // The result is delivered to the enterModelLiveData observer, not returned here.
        viewModel.enterroom(roomId, pwd)
    }

    override fun onClick(view: View) {
        // The rank and collect links both open FragmentTransparentActivtiy, using the FRAGMENTNAME
        // extra to name the fragment it should host; the message link opens BroadCastActivity.
        when (view.id) {
            R.id.rlAudioRank -> {
                val intent: Intent = Intent(activity, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "AudioRankingListControlFragment")
                startActivity(intent)
            }

            R.id.rlAudioCollect -> {
                val intent: Intent = Intent(activity, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "AudioCollectFragment")
                startActivity(intent)
            }

            R.id.rlMessage -> startActivity(Intent(activity, BroadCastActivity::class.java))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each return to this tab resets paused and page and reloads both lists, so the screen
     * reflects the server state without a manual refresh.
     */
    override fun onResume() {
            super.onResume()
            banner?.start()
            paused = false
            page = 1
            viewModel.loadVoiceLiveList()
            viewModel.loadLabelRoomList(position)
            requireView().findViewById<RecyclerView>(R.id.recyclerview).clearAnimation()

    }



    /**回调收藏
     *
     */
    private fun onCollectList(list: List<VoiceHostModel>) {
    }

    /**广播直播回调
     *
     */
    private fun onRadioList(list: List<VoiceHostModel>) {

    }




    companion object {
        fun newInstance(): TabAudioFragemnt {
            return TabAudioFragemnt()
        }
    }

    /**
     * Wraps each host as a TYPE_AUDIO bean with no ad view, keeping the same order as the input,
     * so grid entries match audioList one to one.
     */
    private fun toAudioAnchorBeans(voiceHostModels: List<VoiceHostModel>): ArrayList<MultipleAudioAnchorBean> {
        return ArrayList(voiceHostModels.map { MultipleAudioAnchorBean(MultipleAudioAnchorBean.TYPE_AUDIO, null, it) })
    }

}
