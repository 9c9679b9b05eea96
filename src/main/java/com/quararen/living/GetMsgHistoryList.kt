/*
 * Loads room chat history into the view model in one coroutine kept in vm.msgJob. Unless the
 * user's super_manager is 1, a JOIN_CHAT welcome message is built, stored in the caller's mJoinMsg
 * ref and posted alone to joinMsgLiveData when not rejoining. The final list holds fetched
 * history, an optional host notice, then the welcome message.
 */
package com.quararen.living

import android.text.TextUtils
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.Msg
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgType
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.helper.im.MsgUtils
import com.quararen.base.ext.getRepo
import com.quararen.base.service.room.RoomReposity
import com.quararen.im.been.ActionMsgBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal fun getMsgHistoryList(vm: RoomVm, mJoinMsg: Ref.ObjectRef<ActionMsgBean?>, isReconnect: Boolean,coroutineScope: CoroutineScope) {
    val roomSession = AudioRoomManager.roomSession
    // With no session nothing is launched and msgJob keeps whatever job it held before.
    if(roomSession != null){

        vm.msgJob = coroutineScope.launch {
                // 加载历史消息
                val list = ArrayList<ActionMsgBean>()
                // 欢迎信息
                if ((roomSession as ChatRoomInfo).ownInfo.super_manager != 1) {
                var joinMessage: String = ""
                    // A non-empty followed user id selects the follow-path text; otherwise a noble
                    // name, if present, replaces the plain join text.
                    if(AudioRoomManager.followUser.userId.isNotEmpty()){
                        joinMessage =
                            "通过" + AudioRoomManager.followUser.roomFollowPath.name + "跟着用户" + AudioRoomManager.followUser.userName + "找到了房间~"
                    }else{
                        joinMessage = if (TextUtils.isEmpty(UserInfoManager.instance.userInfo?.noble_name)) {
                            "加入了房间"
                        } else {
                            "" + UserInfoManager.instance.userInfo?.noble_name + "闪亮登场"
                        }
                    }
                    mJoinMsg.element =
                        MsgUtils.buildMsgBean(MsgType.JOIN_CHAT,
                            roomSession.roomId!!,
                            joinMessage,
                            roomSession.ownInfo,
                            UserInfo())
                    // 如果不是重连
                    if (!AudioRoomManager.isReJoin) {
                        // This depends on AudioRoomManager.isReJoin, while adding to the list
                        // below depends on the isReconnect argument; setting value requires the
                        // main thread.
                        vm.joinMsgLiveData.value = mJoinMsg.element!!
                }
                }
                // The coroutine waits on this fetch, and history goes into the list first, in the
                // order returned.
                val messages = vm.getRepo(RoomReposity::class.java).fetchMsgHistory(roomSession.roomId!!).data
                messages.forEach {
                    list.add(vm.toMsgBean(it))
                }
                // 房主公告不为空时添加一条公告消息
                if (roomSession.joinChatBean.host_info.note.isNotEmpty()) {
                    val msgBean = MsgBean()
                    val roomId: String? = roomSession.roomId
                    var note: String? = ""
                    // A note_type of 1 shows system_note instead of note; a null system_note
                    // becomes empty content.
                    if (roomSession.joinChatBean.host_info.note_type == 1) {
                        note = roomSession.joinChatBean.host_info.system_note
                    } else {
                        note = roomSession.joinChatBean.host_info.note
                    }
                    msgBean.userAction = MsgType.NOTICE.value;
                    val msg = Msg()
                    msg.roomId = roomId!!
                    msg.content = note ?: ""
                    msgBean.msg = msg
                    list.add(msgBean)
                }
                if (!isReconnect && roomSession.ownInfo?.super_manager != 1) {
                    // This is the same super_manager check as above, so element was set earlier in
                    // this run and the non-null assertion holds.
                    list.add(mJoinMsg.element!!)
                }
                // The list is assigned once, complete, so observers get history, notice and
                // welcome together.
                vm.msgHistoryLiveData.value = list

            }
    }
}
