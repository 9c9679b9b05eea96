/*
 * Runs a single audio live room for the whole process: it wraps an RTC engine that initUserTx or
 * initUserAgora must build before any other engine call, plus one Tencent IM group per room.
 * createRoom and enterRoom join the RTC channel, then create or apply to the IM group and pass the
 * session to the base class; closeRoom and disPatchChangeRoom leave the group and the channel. Mic
 * role, recording volume, background music and ear monitoring are pushed to the engine and kept in
 * fields here. IM join results go to every callback in mEngineCallBacks, and engine events go to a
 * reflective proxy handler that is given the same list.
 */
package com.fenrinor.asbroom.audiolive

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Log
import com.fenrinor.asbroom.AbsRoomManager
import com.fenrinor.asbroom.FollowUserBean
import com.fenrinor.asbroom.PkType
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.TimeUtils
import com.quararen.audiortc.AudioProfile
import com.quararen.audiortc.ChannelProfile
import com.quararen.audiortc.KdRtcEngine
import com.quararen.audiortc.KdRtcEngineCallBack
import com.quararen.audiortc.KdRtcFactory
import com.quararen.audiortc.Role
import com.quararen.audiortc.Scenario
import com.quararen.audiortc.VoiceChanger
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMValueCallBack
import java.io.File
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

@SuppressLint("StaticFieldLeak")
object AudioRoomManager : AbsRoomManager() {

    private const val TAG = "AudioRoomManager"

    /**
     * 0用户  1工会  2电台
     */
    const val ROOM_TYPE_PERSONAL = 0
    /**
     * Of these, only ROOM_TYPE_LABOR_UNION is tested in this file, in closeRoom.
     */
    const val ROOM_TYPE_LABOR_UNION = 1
    const val ROOM_TYPE_BROADCASTING_STATION = 2

    // 音效
    var voiceType: Int = 0

    // 公聊权限
    open class ChatMode {
        companion object {
            const val OPEN = 0
            const val ONLY_INVITE = 1
            const val ONLY_NOBLE = 2
            const val ONLY_GUARD = 3
            const val CLOSE = 4
        }
    }

    var mCloseChat: Int = 0

    // 麦克风录音音量 默认100
    var volume: Int = 100

    // 耳返
    var isEarMonitoring = false

    var isReJoin: Boolean = false

    // 房麦上麦状态
    var isVoiceLive: Boolean = false

    // 房间内是否主动关麦
    var isSelfCloseLive: Boolean = false

    var chatMode: Int = 0

    // BGM默认100
    var bgmVoice: Int = 100

    // 在线的用户
    var onlineUserIds: ArrayList<Int> = arrayListOf()

    /**
     * Reading this before an init call throws UninitializedPropertyAccessException; check
     * isEngineReady first.
     */
    lateinit var mKdRtcEngine: KdRtcEngine
        private set

    /** Whether initUserAgora or initUserTx has set the engine up. */
    val isEngineReady: Boolean get() = this::mKdRtcEngine.isInitialized

    /**
     * Stores the status, then picks the engine role: the host always broadcasts, userType 0 always
     * listens, a seated user broadcasts only while isVoiceLive is set. For example, userType 3
     * with isVoiceLive false gives audience with local audio off.
     */
    fun setUserStatus(status: Int) {
        roomSession?.userStatus = status

        if (isRoomHost) {
            mKdRtcEngine.setClientRole(Role.CLIENT_ROLE_BROADCASTER)
            mKdRtcEngine.enableLocalAudio(true)
        } else if (getMicPosition() == 0) {
            mKdRtcEngine.setClientRole(Role.CLIENT_ROLE_AUDIENCE)
            mKdRtcEngine.enableLocalAudio(false)
        } else if (isVoiceLive) {
            mKdRtcEngine.setClientRole(Role.CLIENT_ROLE_BROADCASTER)
            mKdRtcEngine.enableLocalAudio(true)
        } else {
            mKdRtcEngine.setClientRole(Role.CLIENT_ROLE_AUDIENCE)
            mKdRtcEngine.enableLocalAudio(false)
        }

        // Status 0 restores recording volume to 100, while 1 and 2 mute it to 0; any other value,
        // or no session, leaves the volume as it was.
        when (roomSession?.userStatus) {
            0 -> {
                //闭麦关
                setRecordingVolume(100)
            }
            1 -> {
                //闭麦开
                setRecordingVolume(0)
            }
            2 -> {
                //闭麦第三方手机
                setRecordingVolume(0)
            }
        }
    }

    /**
     * True only for status 0, the one case where setUserStatus sets recording volume to 100.
     */
    val isMicEnable: Boolean
        get() = roomSession?.userStatus == 0

    /**
     * 0 means not on a mic, and it is also returned when there is no session.
     */
    fun getMicPosition(): Int {
        return roomSession?.userType ?: 0
    }

    /**
     * meUid is compared in string form; with no session both sides are null, so this reads true.
     */
    val isRoomHost: Boolean
        get() = roomSession?.hostUid == roomSession?.meUid?.toString()

    /**
     * Requires roomSession: the !! below throws if it is missing, after isVoiceLive has already
     * been changed.
     */
    fun setMicPosition(way: Int) {
        roomSession?.userType = way
        isVoiceLive = way != 0
        setUserStatus(roomSession!!.userStatus)
    }

    /**
     * Codes other than 0, 1 and 2 fall back to visitor.
     */
    fun setUserRole(role: Int) {
        roleType = when (role) {
            0 -> RoleType.type_room_visitor
            1 -> RoleType.type_room_manager
            2 -> RoleType.type_room_owner
            else -> RoleType.type_room_visitor
        }
    }
    /**
     * Keeps the changer's int code in voiceType before applying it to the engine.
     */
    fun setVoiceChange(type: VoiceChanger) {
        voiceType = type.voiceChanger
        mKdRtcEngine.setLocalVoiceChanger(type)
    }

    /**
     * Unknown codes fall back to the normal state.
     */
    fun setPkStatus(pkStatus: Int) {
        pkType =
            when (pkStatus) {
                0 -> PkType.status_in_normal
                1 -> PkType.status_in_pk
                2 -> PkType.status_in_punish
                3 -> PkType.status_in_punish_end
                else -> PkType.status_in_normal
            }
    }

    val isRoomManager: Boolean
        get() = roleType == RoleType.type_room_manager

    /**
     * Both outcomes are ignored, so a failed quit is not reported.
     */
    private fun quitImGroup(roomSession: RoomSession) {
        TIMGroupManager.getInstance()
            .quitGroup(roomSession.imGroupId, object : TIMCallBack {
                override fun onError(code: Int, desc: String?) {}

                override fun onSuccess() {}
            })
    }

    /**
     * Applies to join with an empty message and reports the result to every registered callback.
     */
    private fun applyImGroup(roomSession: RoomSession) {
        TIMGroupManager.getInstance()
            .applyJoinGroup(roomSession.imGroupId, "", object : TIMCallBack {

                override fun onError(code: Int, desc: String?) {
                    mEngineCallBacks.forEach {
                        it.onJoinImGroupError(code,desc)
                    }
                }

                override fun onSuccess() {
                    mEngineCallBacks.forEach {
                        it.onJoinImGroupSuccess()
                    }
                }
            })
    }

    /**
     * Creates an AVChatRoom group whose id is fixed to the session's imGroupId.
     */
    private fun createImGroup(roomSession: RoomSession) {
        TIMGroupManager.getInstance().createGroup(TIMGroupManager.CreateGroupParam(
            "AVChatRoom",roomSession.imGroupName
        ).apply {
            groupId = roomSession.imGroupId
        }, object : TIMValueCallBack<String> {
            override fun onError(code: Int, desc: String?) {
                mEngineCallBacks.forEach {
                    // Error code 10025 is reported as a successful join; every other code is
                    // reported as an error.
                    if(code == 10025){
                        it.onJoinImGroupSuccess()
                    }else{
                        it.onJoinImGroupError(code,desc)
                    }
                }
            }

            override fun onSuccess(groupId: String?) {
                mEngineCallBacks.forEach {
                    it.onJoinImGroupSuccess()
                }
            }

        })
    }

    /**
     * Requires roomSession, and its result is ignored.
     */
    private fun deleteGroup() {
        TIMGroupManager.getInstance()
            .deleteGroup(roomSession!!.imGroupId, object : TIMCallBack {
                override fun onError(code: Int, desc: String?) {}

                override fun onSuccess() {}
            })
    }


    /**
     * Sets the broadcaster role before joining; a joinChannel result of 0 or more counts as
     * success. On success the IM group is requested first, then the base class is told; on, say,
     * -2 neither happens and false is returned.
     */
    fun createRoom(roomSession: RoomSession): Boolean {
        mKdRtcEngine.apply {
            setChannelProfile(ChannelProfile.LiveBroadcast)
            setClientRole(Role.CLIENT_ROLE_BROADCASTER)
        }
        return (mKdRtcEngine.joinChannel(
            roomSession.roomToken,
            roomSession.channelId,
            roomSession.meUid
        ) >= 0)
            .apply {
                if(this){
                    //没失败应该放在成功回调里面
                    createImGroup(roomSession)
                }
            }
            .apply {
                if (this) {
                    dispatchCreateRoom(roomSession)
                }
            }
    }

    /**
     * Leaves the old IM group and the RTC channel before the base class switches sessions; both
     * steps are skipped when there was no session.
     */
    override fun disPatchChangeRoom(roomSession: RoomSession) {
        if (this.roomSession != null) {
            quitImGroup(this.roomSession!!)
        }
        if (this.roomSession != null) {
            mKdRtcEngine.leaveChannel()
        }
        super.disPatchChangeRoom(roomSession)
    }

    /**
     * Quits the previous IM group, then always leaves the channel and rejoins as audience, so a
     * new member does not publish until setMicPosition or setUserStatus promotes them.
     */
    fun enterRoom(roomSession: RoomSession): Boolean {
        if (this.roomSession != null) {
            quitImGroup(this.roomSession!!)
        }
        mKdRtcEngine.apply {
            leaveChannel()
            setChannelProfile(ChannelProfile.LiveBroadcast)
            setAudioProfile(
                AudioProfile.AUDIO_Audio_PROFILE_MUSIC_STANDARD_STEREO,
                Scenario.AUDIO_SCENARIO_GAME_STREAMING
            )
            setClientRole(Role.CLIENT_ROLE_AUDIENCE)
        }

        val joinChannel = mKdRtcEngine.joinChannel(
            roomSession.roomToken,
            roomSession.channelId,
            roomSession.meUid
        )
        Log.i(
            "roomdebug",
            "   roomSession.getChannelId()=" + roomSession.channelId + "  roomSession.getMeUid()=" + roomSession.meUid
        )
        // Uses the same rule as createRoom: a non-negative join result applies to the IM group,
        // then dispatches.
        return (joinChannel >= 0).apply {
        if(this){
            applyImGroup(roomSession)
        }
    }.apply {
            if (this) {
                dispatchEnterRoom(roomSession)
            }
        }
    }

    /**
     * Only an owner of a non-union room deletes the group; a union-room owner and every other role
     * just quit it. The channel is left and the close dispatched even when there is no session.
     */
    fun closeRoom() {
        if (this.roomSession != null) {
            if (this.roleType == RoleType.type_room_owner) {
                //本身屋主
                if (roomSession?.roomType == ROOM_TYPE_LABOR_UNION) {
                    //工会房，除房屋，其他角色退出groupid 而非删除
                    quitImGroup(roomSession!!)
                } else {
                    //非工会房，屋主退出时删群，其他角色退出groupid
                    deleteGroup()
                }
            } else {
                //其他角色直接退出groupid
                quitImGroup(roomSession!!)
            }
        }
        mKdRtcEngine.leaveChannel()
        disPatchCloseRoom()
    }


    fun initUserTx(context: Context, appId: String, uid: String) {
        mKdRtcEngine = KdRtcFactory.createTxRtcEngine(
            context,
            appId,
            uid,
            mKdRtcEngineCallBack
        )
    }

    /**
     * On API 26 and above the engine log goes under the app's external files dir, for example
     * <dir>/log/rtc/agorasdk_<today>.log; it is skipped when that dir is unavailable.
     */
    fun initUserAgora(context: Context, appKey: String) {
        mKdRtcEngine = KdRtcFactory.createAgoraRtcEngine(
            context,
            appKey,
            mKdRtcEngineCallBack
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val externalFilesDir: File? = context.getExternalFilesDir(null)
            if (externalFilesDir != null) mKdRtcEngine.setLogFile(
                externalFilesDir.absolutePath + "/log/rtc/agorasdk_" + TimeUtils.getTodayDate() + ".log"
            )
        }
    }

    var isDeleteGroup: Boolean = false

    /**
     * 最小化窗口
     */
    fun minWindow(){
        disPatchMinWindow()
    }


    /**
     * The field always holds the last requested level, including the 0 set by setUserStatus when
     * muting.
     */
    fun setRecordingVolume(volume: Int) {
        this.volume = volume
        mKdRtcEngine.adjustRecordingSignalVolume(volume)
    }

    /**
     * Reapplies the stored BGM level so a new track starts at the volume last chosen.
     */
    fun startAudioMixing(url: String) {
        mKdRtcEngine.startAudioMixing(url, false, 1)
        setBGMVolume(bgmVoice)
    }

    fun stopAudioMixing() {
        mKdRtcEngine.stopAudioMixing()
    }

    fun pauseAudioMixing() {
        mKdRtcEngine.pauseAudioMixing()
    }

    fun resumeAudioMixing() {
        mKdRtcEngine.resumeAudioMixing()
    }

    /**
     * The stored value is reused by startAudioMixing.
     */
    fun setBGMVolume(volume: Int) { // 音量
        bgmVoice = volume
        mKdRtcEngine.adjustAudioMixingVolume(volume)
    }

    /**
     * Monitoring volume is set to 80 on every call, including when disabling.
     */
    fun setEnableInEarMonitoring(isEnable: Boolean) {
        isEarMonitoring = isEnable
        mKdRtcEngine.enableInEarMonitoring(isEnable)
        mKdRtcEngine.setInEarMonitoringVolume(80)
    }

    /**
     * The lazy delegate defers reading mEngineCallBacks, declared further down, until the first
     * init call, after the object's initializers have run. The proxy implements the interfaces of
     * KdRtcEngineCallBackDefaults, which is KdRtcEngineCallBack.
     */
    private val mKdRtcEngineCallBack: KdRtcEngineCallBack by
    lazy {
        Proxy.newProxyInstance(
            KdRtcEngineCallBackProxyJava::class.java.classLoader,
            KdRtcEngineCallBackDefaults::class.java.interfaces,
            KdRtcEngineCallBackProxyJava(mEngineCallBacks)
        ) as KdRtcEngineCallBack
    }

    // 禁言
    fun remoteVoiceCtrl(close: Boolean) {
        // Mutes or unmutes every remote stream at once and records the state in isCloseVoice.
        isCloseVoice = close
        mKdRtcEngine.muteAllRemoteAudioStreams(close)
    }

    /**
     * Used only as the source of the interface list for the proxy.
     */
    class KdRtcEngineCallBackDefaults : KdRtcEngineCallBack

    class KdRtcEngineCallBackProxy : InvocationHandler {
        override fun invoke(
            proxy: Any?,
            method: Method?,
            args: Array<out Any>?
        ): Any {
            Log.d(
                TAG,
                "invoke KdRtcEngineCallBackProxy method " + method?.name + "  args " + args?.toString()
            )
            //调用每个信使的对象的对应方法
            val obj = Any()
            mEngineCallBacks.forEach { it ->
                method?.invoke(it, args)
            }
            return obj
        }
    }

    /**
     * Adding the same callback twice registers it twice, and remove drops one occurrence.
     */
    fun registEngineCallBack(
        callBack: KdRtcEnginRoomCallBack,
        regist: Boolean
    ) {
        if (regist) {
            mEngineCallBacks.add(callBack)
        } else {
            mEngineCallBacks.remove(callBack)
        }
    }

    /**
     * Shared by the IM result callbacks and the engine proxy handler; both reach callbacks in list
     * order.
     */
    private val mEngineCallBacks = arrayListOf<KdRtcEnginRoomCallBack>()
    val followUser = FollowUserBean()

    //是否禁麦
    var isCloseVoice: Boolean = false

    //开始直播时间
    var openLiveTime: Long = 0

    // 用户贡献值
    var contribute: Long = 0

    //房间喜爱的人靓号
    var mRoomGoodNumber: Int = 0

    var isFollow: Int = 0

}
