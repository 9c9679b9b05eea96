/*
 * Handles IM group actions for an audio room while it is shown as a minimized window, and reports
 * some results to observers through two LiveData fields. monitorImAction registers one handler per
 * message type on channeMsgMonitor, and every handler first checks that roomStatus is
 * status_min_window. Mic and kick handlers then act only when the message targets the current
 * user, and they update AudioRoomManager and the session's ownInfo. Invitations go through
 * controlMic, which asks the repository before moving the user. closeRoom tells the server and the
 * IM group that the room is left, and loadHeartBeat fetches heartbeat data for observers.
 */
package com.quararen.living

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.fenrinor.asbroom.RoomStatus
import com.fenrinor.asbroom.audiolive.AbsChannelVm
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.HeartBeatBean
import com.quararen.base.been.im.MsgType
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.ext.launchOther
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.helper.im.ImSender
import com.quararen.base.helper.im.MsgUtils
import com.quararen.base.service.room.RoomReposity
import com.quararen.im.been.ActionMsgBean

class MiniRoomVm(application: Application, bundle: Bundle?) : AbsChannelVm(application, bundle) {

    /**
     * Posted by DELETE_GROUP for non-host users, and by controlMic when an accepted invitation
     * should be shown.
     */
    val msgBeanLiveData by lazy { MutableLiveData<ActionMsgBean>() }

    /**
     * Written only by loadHeartBeat, and each call replaces the previous value.
     */
    val heartBeatLiveData by lazy { MutableLiveData<HeartBeatBean>() }

    /**
     * IM group join errors are ignored in this view model.
     */
    override fun onJoinImGroupError(code: Int, msg: String?) {

    }

    override fun monitorImAction() {
        channeMsgMonitor
            .register(MsgType.BAN_MIC.value) {
                if (AudioRoomManager.roomStatus == RoomStatus.status_min_window) {
                    if (it.msg!!.toUserInfo != null) {

                        // The target is matched against the session's meUid here, while the other
                        // handlers compare the uid string with UserInfoManager.uid; the new status
                        // is stored both in ownInfo and in AudioRoomManager.
                        if (it.msg!!.toUserInfo!!.uid == AudioRoomManager.roomSession?.meUid) {
                            //禁言麦位
                            (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo.status = it.msg!!.toUserInfo!!.status
                            AudioRoomManager.setUserStatus(it.msg!!.toUserInfo!!.status)
                        }
                    }
                }
            }
            .register(MsgType.REMOVE_MIC.value) {
               if (AudioRoomManager.roomStatus == RoomStatus.status_min_window) {
                   if (it.msg!!.toUserInfo != null) {

                       if (it.msg!!.toUserInfo!!.uid.toString() == UserInfoManager.uid) {
                           //下麦
                           AudioRoomManager.setMicPosition(0)
                           ImSender.sendGroupText(
                               AudioRoomManager.roomSession?.imGroupId!!,
                               MsgUtils.toJsonWithUser(
                                   MsgType.DOWN_FROM_MIC,
                                   AudioRoomManager.roomSession?.roomId!!,
                                   UserInfoManager.userInfo?.nickname + "下麦了",
                                   (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo),
                               null
                           )
                       }
                   }
               }
            }
            .register(MsgType.INVITE_TO_MIC.value) {
                if (AudioRoomManager.roomStatus == RoomStatus.status_min_window) {
                    // If toUserInfo is null, the left side becomes the text "null"; a match calls
                    // controlMic with index -1, not silent, and set to post the action.
                    if (it.msg!!.toUserInfo?.uid.toString() == UserInfoManager.uid) {
                        controlMic(-1, false, true, it)
                    }
                }

            }
            .register(MsgType.DELETE_GROUP.value) {
                if (AudioRoomManager.roomStatus == RoomStatus.status_min_window) {
                    // Hosts get no message posted, but the room is closed whether or not a session
                    // exists.
                    if (AudioRoomManager.roomSession != null && !AudioRoomManager.isRoomHost) {
                        msgBeanLiveData.value = it
                    }
                    AudioRoomManager.closeRoom()

                }
            }
            .register(MsgType.KICK_OUT.value) {
                if (AudioRoomManager.roomStatus == RoomStatus.status_min_window) {
                    if (it.msg!!.toUserInfo != null) {

                        if (UserInfoManager.uid == it.msg!!.toUserInfo!!.uid.toString()) {
                            AudioRoomManager.closeRoom()
                            toast("您已被房主请出房间")
                        }
                    }
                }
            }
    }


    /**
     * Sends micIndex as text and always copies the returned status into ownInfo, even when silent.
     * Only response type 0 moves the mic: for example, type 0 with way 3 calls setMicPosition(3)
     * and, if sendAction is set, posts action. Any other type changes nothing more.
     */
    private fun controlMic(micIndex: Int, silent: Boolean, sendAction: Boolean = false, action: ActionMsgBean) {
        launchCommon({
            val model = getRepo(RoomReposity::class.java).updateMicStatus(UserInfoManager.uid, AudioRoomManager.roomSession?.roomId!!, micIndex.toString())
            (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo.status = model.data.status
            if (silent) {
                return@launchCommon
            }
            if (model.data.type == 0) {
                AudioRoomManager.setMicPosition(model.data.way)
                if (sendAction) {
                    msgBeanLiveData.value = action
                }
            }
        })
    }

    fun closeRoom() {
        // read now: the caller clears the session while the request is on its way
        val session = AudioRoomManager.roomSession
        // A null session or an empty roomId skips both the server request and the group message.
        if (!session?.roomId.isNullOrEmpty()) {

                launchOther({
                    // Broadcasting station rooms end the live session; all other rooms call
                    // closeChat with the user's uid in two places and "1".
                    if (session?.roomType == AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION) {
                        getRepo(RoomReposity::class.java).fetchLiveFinish(session.roomId!!)
                    } else {
                        getRepo(RoomReposity::class.java).closeChat(UserInfoManager.uid, session?.roomId!!, UserInfoManager.uid, "1")
                    }
                })
                // The LEVEL_CHAT message with empty text is sent right away and does not wait for
                // the request above to finish.
                ImSender
                    .sendGroupText(
                        AudioRoomManager.roomSession!!.imGroupId,
                        MsgUtils.toJsonWithUser(
                            MsgType.LEVEL_CHAT,
                            AudioRoomManager.roomSession?.roomId!!,
                            "",
                            (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo),
                        null)
        }

    }

    fun loadHeartBeat() {
        launchCommon({
            val model =
                getRepo(RoomReposity::class.java).fetchHeartBeat(AudioRoomManager.roomSession?.roomId!!)
            heartBeatLiveData.value = model.data
        })
    }

}
