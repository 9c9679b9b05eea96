package com.quararen.living

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.room.MsgHistoryBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.room.RoomReposity
import com.quararen.base.helper.im.ImSender
import com.quararen.base.helper.im.MsgUtils
import com.quararen.base.been.im.MsgType
import com.quararen.im.been.ActionMsgBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.last
import kotlin.jvm.internal.Ref

/**
 * The audio room's view model: joins the room (join answer, house and pit info, mic list), takes and
 * changes mic seats, and runs the room's moderation, PK and card calls over RoomReposity.
 */
class RoomVm(application: Application, bundle: Bundle?) : BaseViewModel(application) {

    var msgJob: Job? = null
    val joinMsgLiveData by lazy(JoinMsgLiveDataProvider.instance)
    val msgHistoryLiveData by lazy(MsgHistoryLiveDataProvider)
    val newMessageLiveData by lazy(NewMessageLiveDataProvider)
    val joinInChatLiveData by lazy(JoinInChatLiveDataProvider.instance)
    val joinRoomNeedPwdLiveData by lazy(JoinRoomNeedPwdLiveDataProvider.instance)
    val refreshRoomInfoLiveData by lazy(RefreshRoomInfoLiveDataProvider)
    val consumerInfoLiveData by lazy(ConsumerInfoLiveDataProvider.instance)
    val houseOwnerInfoLiveData by lazy(HouseOwnerInfoLiveDataProvider.instance)
    val enterRoomLiveData by lazy(EnterRoomLiveDataProvider.instance)
    val pitHouseLiveData by lazy(PitHouseLiveDataProvider)
    val micListLiveData by lazy(PitInfoLiveDataProvider)
    val updatePicsMikeLiveData by lazy(UpdatePicsMikeLiveDataProvider)
    val uidMapLiveData by lazy(UidMapLiveDataProvider)
    val followLiveData by lazy(FollowLiveDataProvider.instance)
    val followChatLiveData by lazy(FollowChatLiveDataProvider.instance)
    val roomUsers by lazy(RoomUsersLiveDataProvider)
    val roomListLiveData by lazy(RoomListLiveDataProvider)
    val singleInfoLiveData by lazy(SingleInfoLiveDataProvider)
    val textStatusLiveData by lazy(TextStatusLiveDataProvider)
    val bannerLiveData by lazy(BannerLiveDataProvider.instance)
    val heartBeatLiveData by lazy(HeartBeatLiveDataProvider.instance)
    val radioHourInfoLiveData by lazy(RadioHourInfoLiveDataProvider)
    val appearLiveData by lazy(AppearLiveDataProvider.instance)
    val liveFinishLiveData by lazy(LiveFinishLiveDataProvider)
    val finishHttpLiveData by lazy(FinishHttpLiveDataProvider.instance)
    val micCountDownLiveData by lazy(MicCountDownLiveDataProvider)
    val pkTeamInfoLiveData by lazy(PkTeamInfoLiveDataProvider)
    val redPacketBaseLiveData by lazy(RedPacketBaseLiveDataProvider)
    private val pkConfig by lazy(PkConfigLiveDataProvider)
    private val applyList by lazy(ApplyListLiveDataProvider.instance)
    private val userCard by lazy(UinfoModelLiveDataProvider)
    private val dismiss by lazy { MutableLiveData<Any>() }

    fun pkConfigLiveData() = pkConfig
    fun applyListLiveData() = applyList
    fun userCardLiveData() = userCard
    fun userInfoLiveData() = singleInfoLiveData
    fun dismissLiveData() = dismiss

    private val repo get() = getRepo(RoomReposity::class.java)
    private val roomId get() = AudioRoomManager.roomSession?.roomId ?: ""
    private val hostUid get() = AudioRoomManager.roomSession?.hostUid ?: ""

    /**
     * Joins the room: the join answer (host info, mic list, token) and the user's own state in it
     * go into the session, then the audio engine enters its channel and the host, history and join
     * message are loaded. A locked room (1008) asks for its password.
     */
    fun joinRoom(room: ChatRoomInfo, password: String = "") {
        launchCommon({
            val join = repo.joinChat(room.room_id, password, UserInfoManager.uid).data
            room.joinChatBean = join
            room.micList = join.mic_list ?: ArrayList()
            room.ownInfo = repo.roomUserInfo(room.room_id, UserInfoManager.uid).data
            consumerInfoLiveData.value = room.ownInfo
            if (!AudioRoomManager.isEngineReady) {
                AudioRoomManager.initUserAgora(appContext, appContext.getString(R.string.agora_app_id))
            }
            AudioRoomManager.enterRoom(room)
            joinInChatLiveData.value = room
            micListLiveData.value = room.micList
            loadPitInfo()
            houseOwnerInfoLiveData.value = repo.getHouseOwnerInfo(room.room_id)
            enterRoomLiveData.value = repo.enterRoom(room.room_id).data
            getMsgHistoryList(this@RoomVm, Ref.ObjectRef<ActionMsgBean?>(), false, this)
            join.pk_info?.let { pkTeamInfoLiveData.value = it }
        }, {}, { if (it.code == 1008) joinRoomNeedPwdLiveData.value = room })
    }

    /** The minimised room shown again: its session's views, seats and history, without a new join. */
    fun resumeRoom(room: ChatRoomInfo) {
        joinInChatLiveData.value = room
        loadPitInfo()
        launchCommon({
            houseOwnerInfoLiveData.value = repo.getHouseOwnerInfo(room.room_id)
            getMsgHistoryList(this@RoomVm, Ref.ObjectRef<ActionMsgBean?>(), true, this)
        })
    }

    /** The room's settings changed: its info is read again. */
    fun refreshRoomInfo() {
        val room = AudioRoomManager.roomSession as? ChatRoomInfo ?: return
        launchCommon({
            room.joinChatBean = repo.houseInfo(room.room_id).data
            refreshRoomInfoLiveData.value = room
        })
    }

    fun loadRoomList(page: Int) {
        launchCommon({ roomListLiveData.value = repo.roomList(page.toString()) })
    }

    /** House (pit) info of the current room: the host and the mic seats. */
    fun loadPitInfo() {
        launchCommon({
            val pit = repo.fetchPitInfo(roomId).data
            pitHouseLiveData.value = pit
            pit.mic_list?.let { setMicList(it) }
        })
    }

    private fun setMicList(list: ArrayList<UserInfo>) {
        (AudioRoomManager.roomSession as? ChatRoomInfo)?.micList = list
        micListLiveData.value = list
    }

    /**
     * Takes seat [way] (1-based); the server refuses a taken seat and launchCommon shows its
     * message. On success the seat list is read again.
     */
    fun takeMic(way: Int) {
        launchCommon({
            val status = repo.updateMicStatus(UserInfoManager.uid, roomId, way.toString()).data
            (AudioRoomManager.roomSession as? ChatRoomInfo)?.ownInfo?.status = status.status
            AudioRoomManager.setMicPosition(status.way)
            sendMicMsg(MsgType.UP_TO_MIC)
            loadPitInfo()
        })
    }

    /** A history entry as the message list shows it: its latest message. */
    fun toMsgBean(bean: MsgHistoryBean): MsgBean = bean.list.lastOrNull() ?: MsgBean()

    fun loadPkConfig() {
        launchCommon({ pkConfig.value = repo.getPkConfig(hostUid).data })
    }

    fun startPk(timeOption: String, punishment: String) {
        launchCommon({ repo.startPk(hostUid, timeOption, punishment) })
    }

    fun endPk() {
        launchCommon({ repo.endPk(hostUid) })
    }

    fun closePk() {
        launchCommon({ repo.endPk(hostUid) })
    }

    /** The PK's time is up: its punishment begins. */
    fun enterPkPunishment() {
        launchCommon({ repo.enterPkPunishment(hostUid) })
    }

    fun endPkPunishment() {
        launchCommon({ repo.endPkPunishment(hostUid) })
    }

    /** The PK's starter took the overtime offered: [done] gets the seconds the PK now has left. */
    fun addPkTime(done: (Long) -> Unit) {
        launchCommon({ done(repo.addTime(hostUid).data.time) })
    }

    fun loadApplyList() {
        launchCommon({ applyList.value = repo.fetchApplyList(roomId).data })
    }

    /** type 0 agrees, 1 denies the application of [user]. */
    fun handleApply(type: Int, user: UserInfo, callBack: LifeCircleCallBack<Any>) {
        launchCommon({
            val status = repo.auditApply(roomId, type.toString(), user.uid.toString()).data
            user.type = status.way
            sendMicMsg(if (type == 0) MsgType.APPLY_MIC_AGREE else MsgType.APPLY_MIC_DENY, user)
            callBack.onSuccess(status)
            loadPitInfo()
        }, { callBack.onError(it) })
    }

    fun reportUser(userId: String, type: String, reason: String) {
        launchCommon({ repo.reportChat(UserInfoManager.uid, userId, reason, type); toast("举报成功") })
    }

    fun report(id: String, type: String, reason: String) = reportUser(id, type, reason)

    /** [type] is "follow" or "cancel". */
    fun followUser(type: String, userId: String) {
        launchCommon({ followLiveData.value = repo.followUser(UserInfoManager.uid, type, userId).data ?: type })
    }

    fun addToBlacklist(userId: String) {
        launchCommon({
            repo.blackOperate(UserInfoManager.uid, userId, roomId, "add")
            sendMicMsg(MsgType.KICK_OUT, user(userId))
            dismiss.value = userId
            loadRoomUsers()
        })
    }

    /** Puts [user] down from their seat, or invites them up when not seated. */
    fun changeMicSeat(user: UserInfo) {
        launchCommon({
            if (user.type != 0) {
                repo.chatDown(roomId, user.uid.toString(), UserInfoManager.uid)
            } else {
                repo.inviteChatMic(roomId, user.uid.toString(), UserInfoManager.uid)
            }
            sendMicMsg(if (user.type != 0) MsgType.REMOVE_MIC else MsgType.INVITE_TO_MIC, user)
            dismiss.value = user
            loadPitInfo()
        })
    }

    /** Locks (status 2) or unlocks seat [way], the seat of [user]. */
    fun changeMicStatus(way: Int, user: UserInfo) {
        launchCommon({
            user.status = repo.lockMic(UserInfoManager.uid, roomId, way.toString(), if (user.status == 2) "0" else "2").data.status
            sendMicMsg(MsgType.BAN_MIC, user)
            dismiss.value = user
            loadPitInfo()
        })
    }

    fun kickOut(userId: String) {
        launchCommon({
            repo.kickUser(roomId, userId, UserInfoManager.uid)
            sendMicMsg(MsgType.KICK_OUT, user(userId))
            dismiss.value = userId
            loadRoomUsers()
        })
    }

    /** Forbids or allows [userId]'s speaking on the public screen (the server toggles it). */
    fun changeSpeakState(userId: String, type: Int) {
        launchCommon({
            val to = user(userId)
            to.speak = repo.forbidMic(roomId, userId, type.toString(), UserInfoManager.uid).data.status
            sendMicMsg(MsgType.BAN_USER_WORD, to)
            dismiss.value = userId
        })
    }

    /** Makes [userId] a manager of the room, or a manager an ordinary user again. */
    fun setManager(userId: String) {
        launchCommon({
            val to = user(userId)
            to.user_role = repo.setRole(roomId, userId, UserInfoManager.uid).data.user_role
            sendMicMsg(MsgType.ROLE_SET, to)
            loadRoomUsers()
        })
    }

    private fun user(userId: String) = UserInfo().apply { uid = userId.toIntOrNull() ?: 0; user_id = uid }

    /** Tells the room's group of a change on its seats or users, from the own user. */
    private fun sendMicMsg(type: MsgType, to: UserInfo? = null) {
        val room = AudioRoomManager.roomSession as? ChatRoomInfo ?: return
        ImSender.sendGroupText(room.imGroupId, MsgUtils.toJsonWithUser(type, room.roomId, "", room.ownInfo, to))
    }

    fun requestUserCard(userId: String) {
        launchCommon({ userCard.value = repo.fetchUserCard(UserInfoManager.uid, userId, roomId).data })
    }

    /** The card of [userId] in this room. */
    fun loadUserInfo(userId: String) {
        launchCommon({ singleInfoLiveData.value = repo.getSingleInfo(roomId, userId).last() })
    }

    /** Closes (1) or opens (0) the public screen; the room is told. */
    fun updateCloseChat(level: Int) {
        launchCommon({
            repo.closeChatScreen(UserInfoManager.uid, roomId, level.toString())
            AudioRoomManager.mCloseChat = level
            sendMicMsg(if (level == 0) MsgType.OPEN_CHAT else MsgType.CLOSE_CHAT)
        })
    }

    fun forceCloseRoom() {
        launchCommon({ repo.closeSuperRoom(roomId); AudioRoomManager.closeRoom() })
    }

    fun clearPublicScreen() {
        launchCommon({ repo.clearScreen(roomId); sendMicMsg(MsgType.CLEAR_CHAT) })
    }

    /** Switches the own microphone between open and closed on the current seat. */
    fun toggleMic() {
        val info = AudioRoomManager.roomSession as? ChatRoomInfo ?: return
        AudioRoomManager.setUserStatus(if (info.ownInfo.status == 1) 0 else 1)
        info.ownInfo.status = if (info.ownInfo.status == 1) 0 else 1
    }

    fun startMicCountDown(wheat: String) {
        launchCommon({ repo.setWheatDownTime(UserInfoManager.uid, wheat, roomId); loadPitInfo() })
    }

    /** Clears the charm of seat [way] (0 the host, 9 every seat). */
    fun clearMike(way: Int) {
        launchCommon({ repo.clearMike(UserInfoManager.uid, roomId, way.toString()); loadPitInfo() })
    }

    /** The host closes the live; the close answers the live's summary. */
    fun closeLive() {
        AudioRoomManager.isSelfCloseLive = true
        launchCommon({
            liveFinishLiveData.value = repo.fetchLiveFinish(roomId)
            sendMicMsg(MsgType.DELETE_GROUP)
            AudioRoomManager.closeRoom()
        }, { onCloseLiveFailed(this, it) })
    }

    fun syncRoomTime() {
        launchCommon({ radioHourInfoLiveData.value = repo.radioHourInfo(roomId) })
    }

    fun showTimeTip() {
        launchCommon({ appearLiveData.value = repo.radioUserUp(roomId) })
    }

    fun loadRoomUsers() {
        launchCommon({ roomUsers.value = repo.fetchRoomUidList(roomId) })
    }
}
