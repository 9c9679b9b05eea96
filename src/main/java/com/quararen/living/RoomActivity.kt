package com.quararen.living

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.audiolive.AbsAudioRoomActivity
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.im.MsgType
import com.quararen.base.been.room.JoinChatBean
import com.quararen.base.commonbz.UserVm
import com.quararen.base.helper.im.ImSender
import com.quararen.base.helper.im.MsgUtils
import com.quararen.im.been.ActionMsgBean
import com.quararen.living.callback.RoomMsgCallback
import com.quararen.living.pk.PkSettingDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The audio party room screen: the room given in the "curRoomInfo" extra is joined through
 * RoomVm, which enters the audio channel; the room view shows the host charm, timer and mic seats.
 */
@Route(path = "/liveroomm/LiverLiveRoomActivity")
class RoomActivity : AbsAudioRoomActivity<ChatRoomInfo>(), RoomMsgCallback {

    lateinit var channelVm: ChannelVm
    lateinit var roomVm: RoomVm
    lateinit var userVm: UserVm
    /** The room operations the more menu's confirmations run (clear mic charm, close the live). */
    val roomController: RoomVm get() = roomVm

    override var roleType: RoleType = RoleType.type_room_visitor
    override var roomSessions: List<ChatRoomInfo> = arrayListOf()
    override lateinit var mRoomContentView: ViewGroup
    val mPresent: View get() = mRoomContentView

    /** Seconds a listener stays in a radio room before the follow / guard prompt. */
    var roomTimeLimit: Long = 60
    var hostInfo: JoinChatBean.HostInfoBean? = null
    var pkDialog: PkSettingDialog? = null
    val emojiDialog by lazy(EmojiDialogProvider)
    private var timerJob: Job? = null

    override fun initViewData() {
        RoomActivity_vmBinding().bind(this)
        mRoomContentView = LayoutInflater.from(this).inflate(R.layout.chatting_activity_room, null) as ViewGroup
        mRoomContentView.findViewById<View>(R.id.room_loading_view).setOnClickListener(RoomActivityLoadingListener)
        val room = ChatRoomInfo()
        room.room_id = intent.getStringExtra(CUR_ROOM_INFO) ?: ""
        roomSessions = arrayListOf(room)
        channelVm.setRoomMsgCallback(this)
        super.initViewData()
        onSelect(0, null, true)
    }

    /** The loading cover over the room view; it swallows taps while shown. */
    override fun showLoading(toShow: Boolean) {
        if (!::mRoomContentView.isInitialized) return
        mRoomContentView.findViewById<View>(R.id.room_loading_view).visibility = if (toShow) View.VISIBLE else View.GONE
    }

    override fun initAdapter() {
    }

    override fun loadMoreRoomList(page: Int) {
    }

    override fun initRoomSessionView(currentRoomSession: RoomSession) {
        roomVm.joinRoom(currentRoomSession as ChatRoomInfo, currentRoomSession.roomPwd)
    }

    override fun observeLiveData() {
        roomVm.joinInChatLiveData.observe(this, Observer {
            showLoading(false)
            hostInfo = it.joinChatBean.host_info
            roleType = if (it.hostUid == it.meUid.toString()) RoleType.type_room_owner else RoleType.type_room_visitor
            AudioRoomManager.roleType = roleType
            timerJob?.cancel()
            val start = System.currentTimeMillis()
            timerJob = lifecycleScope.launch { roomTimerLoop(this@RoomActivity, start) }
        })
    }

    override fun onMsg(msg: ActionMsgBean) {
        if (msg.action == MsgType.REFRESH_MIKE.value) {
            lifecycleScope.launch { refreshViewForMsg(msg) }
        } else if (msg.action == MsgType.UP_TO_MIC.value || msg.action == MsgType.DOWN_FROM_MIC.value) {
            roomVm.loadPitInfo()
        }
    }

    /** Sends [type] as a group message from the own user of the room. */
    fun sendRoomMsg(type: MsgType) {
        val room = AudioRoomManager.roomSession as? ChatRoomInfo ?: return
        ImSender.sendGroupText(room.imGroupId, MsgUtils.toJsonWithUser(type, room.roomId, "", room.ownInfo))
    }

    fun reportRoom(roomId: String, type: Int) {
        roomVm.report(roomId, type.toString(), "0")
    }

    fun showMusicLibrary() {
        ARouter.getInstance().build("/liveroomm/music").navigation(this)
    }

    override fun onCloseRoom() {
        super.onCloseRoom()
        Toast.makeText(this, "房间已关闭", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onDestroy() {
        timerJob?.cancel()
        super.onDestroy()
    }
}
