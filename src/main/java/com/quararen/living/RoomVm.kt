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
import com.quararen.base.ext.getRepo2
import com.quararen.base.ext.launchCommon
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.room.RoomReposity
import com.quararen.base.service.user.UserReposity
import com.quararen.im.been.ActionMsgBean
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

/**
 * The audio room's view model: joins the room (join answer, house and pit info, mic list), takes and
 * changes mic seats, and runs the room's moderation, PK and card calls over RoomReposity.
 */
class RoomVm(application: Application, bundle: Bundle?) : BaseViewModel(application) {

    var msgJob: Job? = null
    val joinMsgLiveData by lazy(RoomVmJoinMsgLiveData2.instance)
    val msgHistoryLiveData by lazy { MutableLiveData<ArrayList<Any>>() }
    val joinInChatLiveData by lazy(RoomVmJoinInChatLiveData2.instance)
    val enterRoomLiveData by lazy(RoomVmEnterRoomLiveData2.instance)
    val pitHouseLiveData by lazy(PitHouseLiveDataProvider)
    val micListLiveData by lazy(PitInfoLiveDataProvider)
    val followLiveData by lazy(RoomVmFollowLiveData2.instance)
    val roomUsers by lazy(RoomUsersLiveDataProvider)
    val radioHourInfoLiveData by lazy(RadioHourInfoLiveDataProvider)
    val appearLiveData by lazy(RoomVmAppearLiveData2.instance)
    val liveFinishLiveData by lazy(LiveFinishLiveDataProvider)
    val micCountDownLiveData by lazy(MicCountDownLiveDataProvider)
    private val pkConfig by lazy(PkConfigLiveDataProvider)
    private val applyList by lazy(RoomVmApplyListLiveData2.instance)
    private val userCard by lazy(UinfoModelLiveDataProvider)
    private val userInfo by lazy { MutableLiveData<UserInfo>() }
    private val dismiss by lazy { MutableLiveData<Any>() }

    fun pkConfigLiveData() = pkConfig
    fun applyListLiveData() = applyList
    fun userCardLiveData() = userCard
    fun userInfoLiveData() = userInfo
    fun dismissLiveData() = dismiss

    private val repo get() = getRepo2(RoomReposity::class.java)
    private val roomId get() = AudioRoomManager.roomSession?.roomId ?: ""
    private val hostUid get() = AudioRoomManager.roomSession?.hostUid ?: ""

    /**
     * Joins the room: the join answer (host info, mic list, token) goes into the session, then the
     * audio engine enters its channel and the history and join message are loaded.
     */
    fun joinRoom(room: ChatRoomInfo, password: String = "") {
        launchCommon({
            val join = repo.joinChat(room.room_id, password, UserInfoManager.uid).data
            room.joinChatBean = join
            room.micList = join.mic_list ?: ArrayList()
            if (!AudioRoomManager.isEngineReady) {
                AudioRoomManager.initUserAgora(appContext, appContext.getString(R.string.agora_app_id))
            }
            AudioRoomManager.enterRoom(room)
            joinInChatLiveData.value = room
            micListLiveData.value = room.micList
            loadPitInfo()
            enterRoomLiveData.value = repo.enterRoom(room.room_id).data
            RoomVmGetMsgHistoryList1(this@RoomVm, Ref.ObjectRef<ActionMsgBean?>(), false, this)
        })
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

    fun loadApplyList() {
        launchCommon({ applyList.value = repo.fetchApplyList(roomId).data })
    }

    /** type 0 agrees, 1 denies the application of [user]. */
    fun handleApply(type: Int, user: UserInfo, callBack: LifeCircleCallBack<Any>) {
        launchCommon({
            callBack.onSuccess(repo.auditApply(roomId, type.toString(), user.uid.toString()).data)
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
        launchCommon({ repo.fetchRoomInfoByType(UserInfoManager.uid, userId, roomId, "add"); dismiss.value = userId })
    }

    /** Puts [user] down from the mic, or up when not seated. */
    fun changeMicSeat(user: UserInfo) {
        launchCommon({
            repo.sendRoomGift(UserInfoManager.uid, roomId, user.uid.toString(), "1")
            dismiss.value = user
            loadPitInfo()
        })
    }

    /** Locks or unlocks the seat of [user] by the card's mic type. */
    fun changeMicStatus(type: Int, user: UserInfo) {
        launchCommon({
            repo.forbidMic(roomId, user.uid.toString(), type.toString(), UserInfoManager.uid)
            dismiss.value = user
            loadPitInfo()
        })
    }

    fun kickOut(userId: String) {
        launchCommon({ repo.kickUser(roomId, userId, UserInfoManager.uid); dismiss.value = userId })
    }

    fun changeSpeakState(userId: String, type: Int) {
        launchCommon({ repo.forbidMic(roomId, userId, type.toString(), UserInfoManager.uid); dismiss.value = userId })
    }

    fun requestUserCard(userId: String) {
        launchCommon({ userCard.value = repo.fetchUserCard(UserInfoManager.uid, userId, roomId).data })
    }

    fun loadUserInfo(userId: String) {
        launchCommon({ userInfo.value = getRepo2(UserReposity::class.java).getUserInfo(userId) })
    }

    fun updateCloseChat(level: Int) {
        launchCommon({
            repo.closeChatScreen(UserInfoManager.uid, roomId, level.toString())
            AudioRoomManager.mCloseChat = level
        })
    }

    fun forceCloseRoom() {
        launchCommon({ repo.closeSuperRoom(roomId); AudioRoomManager.closeRoom() })
    }

    fun clearPublicScreen() {
        launchCommon({ repo.clearScreen(roomId); msgHistoryLiveData.value = ArrayList() })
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
        launchCommon({ liveFinishLiveData.value = repo.fetchLiveFinish(roomId); AudioRoomManager.closeRoom() })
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
