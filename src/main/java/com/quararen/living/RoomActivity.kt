/*
 * Runs the audio party room screen. initViewData inflates the room view, selects the room from
 * RoomListManager using the intent extras, registers this activity as channelVm's message callback
 * and wires the buttons. initRoomSessionView then clears the public screen and asks roomVm to
 * join. observeLiveData sends RoomVm's results into the views: a join or refresh goes to bindRoom,
 * a locked room to the password dialog, and the host, seats, history, PK state and live summary to
 * their views. onMsg turns each IM action into a seat reload, a dialog, a PK stage or a
 * public-screen entry. The leaving flag lets onCloseRoom tell a user who left apart from a room
 * that closed on them.
 */
package com.quararen.living

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.asbroom.RoleType
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.audiolive.AbsAudioRoomActivity
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.meldenix.vm.createVm
import com.quararen.base.RoomListManager
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgType
import com.quararen.base.been.im.PkInfoMsg
import com.quararen.base.been.room.JoinChatBean
import com.quararen.base.commonbz.UserVm
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.dialog.CommonDialogBuild
import com.quararen.base.helper.im.ImSender
import com.quararen.base.helper.im.MsgUtils
import com.quararen.base.utils.ImgUtil
import com.quararen.gift.GiftManager
import com.quararen.im.been.ActionMsgBean
import com.quararen.living.adapter.WordListAdapter
import com.quararen.living.callback.MicClickListener
import com.quararen.living.callback.RoomMsgCallback
import com.quararen.living.callback.WordClickListener
import com.quararen.living.dialog.ChattingMoreOperateNewDialog
import com.quararen.living.dialog.LiveFinishDialog
import com.quararen.living.dialog.NewUserCardDialog
import com.quararen.living.dialog.PasswordDialog
import com.quararen.living.dialog.RoomNoticePopupWindow
import com.quararen.living.dialog.RoomRankDialog
import com.quararen.living.dialog.MusicDialog
import com.quararen.living.dialog.RedPacketListDialog
import com.quararen.living.dialog.GoldEggNewDialog
import com.quararen.living.pk.HeartPkRankDialog
import com.quararen.living.pk.PkOvertimeSureDialog
import com.quararen.living.pk.PkSettingDialog
import com.quararen.living.view.MicView
import com.quararen.living.view.openMicTimer
import com.tencent.imsdk.TIMGroupManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The audio party room screen: the room given in the "curRoomInfo" extra is joined through
 * RoomVm, which enters the audio channel; the room view shows the room and its host, the mic
 * seats and the public screen, and opens the room's dialogs.
 */
@Route(path = "/liveroomm/LiverLiveRoomActivity")
class RoomActivity : AbsAudioRoomActivity<ChatRoomInfo>(), RoomMsgCallback, MicClickListener,
    WordClickListener, NewUserCardDialog.ClickListener {

    /**
     * Holds actionMsgList, the public-screen list that onMsg and the history observer rebuild. It
     * is lateinit, so it must be assigned before initViewData calls setRoomMsgCallback on it.
     */
    lateinit var channelVm: ChannelVm
    /**
     * Every server call and every LiveData this screen observes goes through it. It is lateinit
     * like channelVm.
     */
    lateinit var roomVm: RoomVm
    /**
     * In this class it is used only by the red packet callback, to read the user's info again
     * after a packet is grabbed.
     */
    lateinit var userVm: UserVm
    /** The room operations the more menu's confirmations run (clear mic charm, close the live). */
    val roomController: RoomVm get() = roomVm

    /**
     * Starts as visitor. bindRoom recomputes it on every join or refresh and copies it into
     * AudioRoomManager.roleType.
     */
    override var roleType: RoleType = RoleType.type_room_visitor
    override var roomSessions: List<ChatRoomInfo> = arrayListOf()
    /**
     * Inflated in initViewData. showLoading checks isInitialized first because it can be called
     * before that.
     */
    override lateinit var mRoomContentView: ViewGroup
    /**
     * All view lookups in this class go through this alias of the room view.
     */
    val mPresent: View get() = mRoomContentView

    /** Seconds a listener stays in a radio room before the follow / guard prompt. */
    var roomTimeLimit: Long = 60
    /**
     * Set by bindRoom from the join answer. The notice button reads its note and uses an empty
     * string while it is null.
     */
    var hostInfo: JoinChatBean.HostInfoBean? = null
    var pkDialog: PkSettingDialog? = null
    /**
     * Built on first use from its provider, so the dialog exists only after the first emoji tap.
     */
    val emojiDialog by lazy(EmojiDialogProvider)
    private val inputDialog by lazy(InputDialogProvider)
    private val giftDialog by lazy(GiftDialogProvider)
    private val raiderStartDialog by lazy(RaiderStartDialogProvider)
    private val raiderAwardDialog by lazy(RaiderAwardDialogProvider)
    /**
     * Takes the PK stages from onMsg and from pkTeamInfoLiveData. bindViews in initRoomViews
     * attaches it to the room view, so views must be initialised before any PK message arrives.
     */
    private val pkManager by lazy(PkManagerProvider)
    private val moreOperateListener by lazy { RoomChattingMoreOperateListener(this) }
    private lateinit var wordAdapter: WordListAdapter
    /**
     * Kept so bindRoom can dismiss the dialog once a join with the typed password succeeds.
     */
    private var passwordDialog: PasswordDialog? = null
    var noticeWindow: RoomNoticePopupWindow? = null
    /**
     * Kept so onCloseRoom does not finish the activity while the live summary is still showing.
     */
    private var liveFinishDialog: LiveFinishDialog? = null
    /** Set when this user leaves, as against the room being closed on them. */
    private var leaving = false
    /**
     * Runs roomTimerLoop from the time of the latest bindRoom. Cancelled on rebind and in
     * onDestroy.
     */
    private var timerJob: Job? = null
    /**
     * Runs the seats' openMicTimer on Dispatchers.Default. Restarted on each bindRoom and
     * cancelled in onDestroy.
     */
    private var micTimerJob: Job? = null

    /**
     * The order matters. The view is inflated before anything looks it up, and the room selection
     * and message callback are set before the views are wired. super.initViewData runs last, once
     * all of this is ready.
     */
    override fun initViewData() {
        mRoomContentView = LayoutInflater.from(this).inflate(R.layout.chatting_activity_room, null) as ViewGroup
        mRoomContentView.findViewById<View>(R.id.room_loading_view).setOnClickListener(RoomActivityLoadingListener)
        mRoomContentView.findViewById<View>(R.id.room_top_layout).setOnClickListener(NoOpClickListener)
        // Missing extras are passed as empty strings. roomSessions and currentPositon are copied
        // from RoomListManager only after the selection has updated it.
        RoomListManager.selectRoom(false, intent.getStringExtra(PARTY_ROOM_TYPE) ?: "", intent.getStringExtra(CUR_ROOM_INFO) ?: "")
        roomSessions = RoomListManager.roomList
        currentPositon = RoomListManager.currentPos
        // From here on, the channel's IM actions reach onMsg.
        channelVm.setRoomMsgCallback(this)
        // the full-server group's messages (wins, broadcasts) reach the room too
        val bigGroup = EnvironmentConfig.getInstance().developBean.imBigGroupID
        // The join is skipped when no full-server group id is configured.
        if (bigGroup.isNotEmpty()) TIMGroupManager.getInstance().applyJoinGroup(bigGroup, "", InitViewDataCallback())
        initRoomViews()
        super.initViewData()
    }

    private fun initRoomViews() {
        val micView = mPresent.findViewById<MicView>(R.id.mic_rv)
        micView.micClickListener = this
        // the heart PK: its stages show on the seats; the room's countdown ends the PK and then its punishment
        pkManager.bindViews(this, mRoomContentView)
        // When the seats' countdown hits its stages, the MicView calls back into RoomVm, which
        // tells the server to start and then end the punishment.
        micView.enterPunishmentCall = { roomVm.enterPkPunishment() }
        micView.endPunishmentCall = { roomVm.endPkPunishment() }
        micView.getPkRank()?.setOnClickListener { HeartPkRankDialog().show(supportFragmentManager) }
        wordAdapter = WordListAdapter(this, this)
        wordAdapter.setOnJoinGuardClickListener(JoinGuardClickListener())
        mPresent.findViewById<RecyclerView>(R.id.word_rv).apply {
            layoutManager = LinearLayoutManager(this@RoomActivity)
            adapter = wordAdapter
        }
        // The host's close goes through the more menu's close-live handling; any other role simply
        // leaves the room.
        click(R.id.close_btn) { if (AudioRoomManager.isRoomHost) moreOperateListener.onLiveClose() else leaveRoom() }
        // Minimising hands the room to AudioRoomManager.minWindow and only finishes the activity.
        // onResumeFromMin shows it again later without a new join.
        click(R.id.min_btn) {
            AudioRoomManager.minWindow()
            finish()
        }
        // The popup is kept in noticeWindow and shows the host's note, or nothing when hostInfo is
        // not yet bound.
        click(R.id.notice_btn) { noticeWindow = RoomNoticePopupWindow(this, it, hostInfo?.note ?: "") }
        click(R.id.online_tv) { ARouter.getInstance().build("/liveroomm/roomUsers").navigation(this) }
        click(R.id.rank_btn) { RoomRankDialog.newInstance(0, 0).show(supportFragmentManager) }
        mPresent.findViewById<View>(R.id.guard_btn).setOnClickListener(GuardPageClickListener)
        click(R.id.input_tv) { inputDialog.show(supportFragmentManager) }
        click(R.id.emoji_btn) { emojiDialog.show(supportFragmentManager) }
        click(R.id.gift_btn) { showGiftDialog(null) }
        click(R.id.station_setting_notice) { moreOperateListener.onApplyList() }
        click(R.id.red_packet_btn) { RedPacketListDialog(redPacketListCallback).show(supportFragmentManager) }
        click(R.id.egg_btn) { GoldEggNewDialog().show(supportFragmentManager) }
        click(R.id.more_btn) {
            // The more menu is told whether the apply notice is showing, which onMsg turns on when
            // an APPLY_MIC action arrives.
            ChattingMoreOperateNewDialog(mPresent.findViewById<View>(R.id.station_setting_notice).visibility == View.VISIBLE,
                moreOperateListener).show(supportFragmentManager)
        }
    }

    /**
     * Binds a tap on the view with the given id in the room view to the action, which receives
     * that view.
     */
    private fun click(id: Int, action: (View) -> Unit) = mPresent.findViewById<View>(id).setOnClickListener(action)

    /** The loading cover over the room view; it swallows taps while shown. */
    override fun showLoading(toShow: Boolean) {
        // This guard returns before the room view is inflated, so an early loading call does
        // nothing.
        if (!::mRoomContentView.isInitialized) return
        mRoomContentView.findViewById<View>(R.id.room_loading_view).visibility = if (toShow) View.VISIBLE else View.GONE
    }

    override fun initAdapter() {
    }

    override fun loadMoreRoomList(page: Int) {
        roomVm.loadRoomList(page)
    }

    override fun initRoomSessionView(currentRoomSession: RoomSession) {
        // The previous room's public-screen messages are dropped before joining. The join uses the
        // password stored on the session.
        channelVm.actionMsgList.clear()
        roomVm.joinRoom(currentRoomSession as ChatRoomInfo, currentRoomSession.roomPwd)
    }

    /** The minimised room is shown again from its session, without joining it again. */
    override fun onResumeFromMin(roomSession: RoomSession) {
        super.onResumeFromMin(roomSession)
        // RoomVm reloads the seats, host and history but does not call joinChat again.
        roomVm.resumeRoom(roomSession as ChatRoomInfo)
    }

    override fun observeLiveData() {
        // The first join and every later info refresh both pass through bindRoom.
        roomVm.joinInChatLiveData.observe(this, Observer { bindRoom(it) })
        roomVm.refreshRoomInfoLiveData.observe(this, Observer { bindRoom(it) })
        // RoomVm posts the ChatRoomInfo it was asked to join, so this cast holds for its own
        // posts.
        roomVm.joinRoomNeedPwdLiveData.observe(this, Observer { askPassword(it as ChatRoomInfo) })
        roomVm.houseOwnerInfoLiveData.observe(this, Observer {
            mPresent.findViewById<TextView>(R.id.host_name_tv).text = it.nickname
            ImgUtil.loadAvatar(this, it.avatar, mPresent.findViewById(R.id.host_avatar_iv))
        })
        roomVm.micListLiveData.observe(this, Observer { mPresent.findViewById<MicView>(R.id.mic_rv).setData(it) })
        // the history goes before what the room said since joining
        roomVm.msgHistoryLiveData.observe(this, Observer {
            // Worked example: if 3 live messages arrived before a history of 20, the list becomes
            // the 20 history messages followed by those 3.
            val live = ArrayList(channelVm.actionMsgList)
            channelVm.actionMsgList.clear()
            channelVm.addActionMsgs(it)
            channelVm.addActionMsgs(live)
            wordAdapter.replaceMessages(channelVm.actionMsgList)
        })
        roomVm.roomListLiveData.observe(this, RoomListObserver)
        // a PK the room is in when joined
        roomVm.pkTeamInfoLiveData.observe(this, Observer {
            // pk_status 1 is the preparing stage, 2 is punishment running and 3 is punishment
            // ended. Any other value shows no PK.
            when (it.pk_status) {
                1 -> pkManager.onPkPrepare(it)
                2 -> pkManager.showPunish(it)
                3 -> pkManager.showPunishEnd(it)
            }
        })
        roomVm.liveFinishLiveData.observe(this, Observer {
            liveFinishDialog = LiveFinishDialog(this, it).apply { show() }
        })
    }

    /**
     * Runs on every join answer and every room refresh, so everything in it must be safe to
     * repeat.
     */
    private fun bindRoom(room: ChatRoomInfo) {
        showLoading(false)
        passwordDialog?.dismiss()
        hostInfo = room.joinChatBean.host_info
        mPresent.findViewById<TextView>(R.id.room_name_tv).text = hostInfo?.name
        // Shows 0 when the host info or its online count is missing.
        mPresent.findViewById<TextView>(R.id.online_tv).text = "在线${hostInfo?.online_int ?: 0}"
        // The host wins over manager, and a manager (is_manager 1) wins over visitor.
        roleType = when {
            AudioRoomManager.isRoomHost -> RoleType.type_room_owner
            room.ownInfo.is_manager == 1 -> RoleType.type_room_manager
            else -> RoleType.type_room_visitor
        }
        AudioRoomManager.roleType = roleType
        // The running timers are cancelled before new ones start, so a refresh never leaves two
        // loops running.
        timerJob?.cancel()
        val start = System.currentTimeMillis()
        timerJob = lifecycleScope.launch { roomTimerLoop(this@RoomActivity, start) }
        micTimerJob?.cancel()
        micTimerJob = lifecycleScope.launch(Dispatchers.Default) { mPresent.findViewById<MicView>(R.id.mic_rv).openMicTimer() }
    }

    /** A locked room asks its password; a wrong one leaves the dialog open for another try. */
    private fun askPassword(room: ChatRoomInfo) {
        // A confirm joins again with the typed text. A success reaches bindRoom, which dismisses
        // this dialog. A failure leaves it open.
        passwordDialog = PasswordDialog(this, object : PasswordDialog.ClickListener {
            override fun onConfirm(dialog: PasswordDialog, content: String) {
                roomVm.joinRoom(room, content)
            }

            override fun onCancel(dialog: PasswordDialog) {
                // Cancelling the password means leaving, since the room cannot be entered without
                // it.
                dialog.dismiss()
                leaveRoom()
            }
        }).apply { show() }
    }

    /**
     * Each action is handled in the when below. After it, the public screen is always redrawn from
     * actionMsgList, even for actions that did not change it.
     */
    override fun onMsg(msg: ActionMsgBean) {
        when (msg.action) {
            MsgType.REFRESH_MIKE.value -> lifecycleScope.launch { refreshViewForMsg(msg) }
            // Any change to a seat re-reads the pit info, and the seats redraw from
            // micListLiveData.
            MsgType.UP_TO_MIC.value, MsgType.DOWN_FROM_MIC.value, MsgType.LOCK_MIC.value, MsgType.BAN_MIC.value,
            MsgType.REMOVE_MIC.value, MsgType.CLEAR_MIKE.value, MsgType.APPLY_MIC_AGREE.value -> roomVm.loadPitInfo()
            // Shows the apply notice for mic requests; nothing in this class hides it again.
            MsgType.APPLY_MIC.value -> mPresent.findViewById<View>(R.id.station_setting_notice).visibility = View.VISIBLE
            MsgType.UPDATE_CHAT_INFO.value -> roomVm.refreshRoomInfo()
            // the full-server raider game: its start, and its awards when it ends
            MsgType.RAIDER_START.value -> raiderStartDialog.show(supportFragmentManager)
            // The award dialog reuses the same lazily created dialog, marked as the game's end
            // before it is shown.
            MsgType.RAIDER_END.value -> raiderAwardDialog.apply { setIsRaiderEnd() }.show(supportFragmentManager)
            // The ROOM_PK actions carry a PkInfoMsg, so these casts rely on the sender giving that
            // type.
            MsgType.ROOM_PK_START.value -> pkManager.onPkPrepare((msg as PkInfoMsg).pkInfo)
            MsgType.ROOM_PK_RANK_CHANGE.value -> pkManager.onPkResult((msg as PkInfoMsg).pkInfo)
            MsgType.ROOM_PK_PUNISH_START.value -> pkManager.onPkShow(this, (msg as PkInfoMsg).pkInfo)
            MsgType.ROOM_PK_PUNISH_END.value -> pkManager.onPkStart()
            MsgType.ROOM_PK_END.value -> pkManager.onPkEnd()
            // The rest time comes in seconds: for example, pk_time_rest 30 starts a 30000 ms
            // countdown.
            MsgType.ROOM_PK_OVERTIME.value -> mPresent.findViewById<MicView>(R.id.mic_rv).startCountDown((msg as PkInfoMsg).pkInfo.pk_time_rest * 1000L)
            // the server offers the PK's starter overtime (ChannelVm hands it on to the starter only)
            MsgType.ROOM_PK_OVERTIME_NOTICE.value -> PkOvertimeSureDialog().apply {
                mDefaultListener = object : BaseDialogFragment.DialogListener {
                    override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {}
                    override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                        // addPkTime gives the seconds the PK now has left, and the countdown
                        // restarts with that many milliseconds.
                        roomVm.addPkTime { mPresent.findViewById<MicView>(R.id.mic_rv).startCountDown(it * 1000L) }
                    }
                }
            }.show(supportFragmentManager, null)
            // the emoji and dice results show on the public screen
            MsgType.EMOJI.value -> channelVm.addActionMsg(msg)
            // Gift actions are cast to MsgBean, and only a message that carries a giftBean plays
            // an animation.
            MsgType.GIFT.value, MsgType.GIFT_CHEST.value, MsgType.GIFT_MANY_PEOPLE.value -> {
                // the gift shows on the public screen and plays its animation
                channelVm.addActionMsg(msg)
                (msg as MsgBean).msg?.giftBean?.let {
                    // The gift's giftAnimation is used unless it is null or empty, in which case
                    // its animation field is used.
                    GiftManager.getInstance().playAnimation(if (it.giftAnimation.isNullOrEmpty()) it.animation else it.giftAnimation, it.name)
                }
            }
        }
        wordAdapter.replaceMessages(channelVm.actionMsgList)
    }

    /** A free seat is taken; a taken one shows its user's card. */
    override fun onMicClick(view: View, user: UserInfo, position: Int) {
        // A uid above 0 means the seat is taken. For a free seat, user.type is that seat's number.
        if (user.uid > 0) {
            showUserCard(user)
        } else if (AudioRoomManager.roomSession?.roomType == AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION && !AudioRoomManager.isRoomHost) {
            // radio rooms seat their listeners through the apply queue
            CommonDialogBuild().setContext(this).setTitle("提示").setMessage("电台房请通过排麦上麦")
                .setConfirmText("确定").setListener(UpToMicStationFirstListener()).build().show()
        } else if (AudioRoomManager.getMicPosition() == user.type) {
            // Tapping the seat the user already holds only shows a notice; any other free seat is
            // taken through takeMic.
            CommonDialogBuild().setContext(this).setTitle("提示").setMessage("您已在该麦位上")
                .setConfirmText("确定").setListener(UpToMicStationSecondListener()).build().show()
        } else {
            roomVm.takeMic(user.type)
        }
    }

    override fun onWordClick(view: View, chatBean: UserInfo) {
        showUserCard(chatBean)
    }

    private fun showUserCard(user: UserInfo) {
        NewUserCardDialog(user, this).show(supportFragmentManager)
    }

    override fun onSetManager(userInfo: UserInfo) {
        roomVm.setManager(userInfo.uid.toString())
    }

    override fun onBanMic(userInfo: UserInfo) {
        roomVm.changeMicStatus(userInfo.type, userInfo)
    }

    override fun onSetMute(userInfo: UserInfo) {
        // Toggles speaking: a user at 1 goes to 0, and any other value goes to 1.
        roomVm.changeSpeakState(userInfo.uid.toString(), if (userInfo.speak == 1) 0 else 1)
    }

    override fun onSetRoomRole(userInfo: UserInfo, role: Int) {
        // A speaking user (1) is set to 0; otherwise the user is given the requested role value.
        roomVm.changeSpeakState(userInfo.uid.toString(), if (userInfo.speak == 1) 0 else role)
    }

    override fun onKickFromRoom(userInfo: UserInfo) {
        roomVm.kickOut(userInfo.uid.toString())
    }

    override fun onFollowChanged(isFollow: Boolean) {
    }

    override fun onSendGift(userInfo: UserInfo) {
        showGiftDialog(userInfo)
    }

    /** A grabbed red packet changes the balance; following the host is what a follow-to-grab packet asks. */
    private val redPacketListCallback = object : RedPacketListDialog.RedPacketListCallback {
        override fun onPacketSelected(position: Int) {
            // A grabbed packet changes the balance, so the user's info is read again.
            userVm.getUserInfo()
        }

        override fun onFollow() {
            // Records in AudioRoomManager that the host is now followed.
            AudioRoomManager.isFollow = 1
        }
    }

    /** The gift panel for the host and the seated users, or for [user] alone (from a user card). */
    private fun showGiftDialog(user: UserInfo?) {
        // The lazily created panel is shown first. Its child fragment transactions are flushed so
        // its users can be set straight after.
        giftDialog.show(supportFragmentManager)
        giftDialog.childFragmentManager.executePendingTransactions()
        if (user != null) {
            giftDialog.setGiftUser(user)
        } else {
            // Before the room has loaded, an empty host and an empty seat list are used.
            giftDialog.setHostAndUsers(roomVm.houseOwnerInfoLiveData.value ?: UserInfo(), roomVm.micListLiveData.value ?: arrayListOf())
        }
    }

    override fun onReportUser(userInfo: UserInfo) {
        roomVm.reportUser(userInfo.uid.toString(), "1", "0")
    }

    /** Sends [type] as a group message from the own user of the room. */
    fun sendRoomMsg(type: MsgType) {
        // Returns silently when there is no room session or it is not a ChatRoomInfo.
        val room = AudioRoomManager.roomSession as? ChatRoomInfo ?: return
        ImSender.sendGroupText(room.imGroupId, MsgUtils.toJsonWithUser(type, room.roomId, "", room.ownInfo))
    }

    fun reportRoom(roomId: String, type: Int) {
        // The report type is sent as text and the reason is always "0".
        roomVm.report(roomId, type.toString(), "0")
    }

    /** The room's play list (MusicDialog), whose add button opens the song library. */
    fun showMusicLibrary() {
        MusicDialog().show(supportFragmentManager)
    }

    /** Leaves the room: the server lets the user go and the audio channel and IM group are left. */
    private fun leaveRoom() {
        // Set before closing so that a later onCloseRoom knows the user chose to leave and skips
        // the closed notice.
        leaving = true
        if (AudioRoomManager.roomSession != null) {
            // MiniRoomVm tells the server the user is leaving, and AudioRoomManager then leaves
            // the channel.
            createVm(this, MiniRoomVm::class.java).closeRoom()
            AudioRoomManager.closeRoom()
        } else {
            // With no room session there is nothing to leave, so the screen just closes.
            finish()
        }
    }

    override fun onBackPressed() {
        leaveRoom()
    }

    /** The room ended: a user who did not leave it is shown the other rooms. */
    override fun onCloseRoom() {
        super.onCloseRoom()
        // Only a user who did not leave is told the room closed and sent to the closing page.
        if (!leaving) {
            Toast.makeText(this, "房间已关闭", Toast.LENGTH_SHORT).show()
            ARouter.getInstance().build("/liveroomm/roomClosing").navigation(this)
        }
        // While the live summary is showing, the activity stays open behind it.
        if (liveFinishDialog?.isShowing != true) finish()
    }

    /** The room settings saved (request 101 of the more menu): everyone in the room reads the room again. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 101 tells the group, so every member reads the room
        // info again.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            sendRoomMsg(MsgType.UPDATE_CHAT_INFO)
        }
    }

    override fun onDestroy() {
        // Both timers are cancelled before the base class tears down the activity.
        timerJob?.cancel()
        micTimerJob?.cancel()
        super.onDestroy()
    }
}
