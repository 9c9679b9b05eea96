/*
 * Routes incoming room IM messages to a UI callback by type, while keeping room state in
 * AudioRoomManager and a capped history of action messages in step. monitorImAction registers one
 * handler per message type on channeMsgMonitor. Most handlers only forward to msgCallback. Others
 * first update the own user's status, mic position, the online list, the chat-open flag or the PK
 * starter, and a few go straight to GiftManager notices without forwarding. RTC callbacks set the
 * mic position on channel join and publish network delay through LiveData.
 */
package com.quararen.living

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.fenrinor.asbroom.PkType
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.audiolive.AbsChannelVm
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.audiortc.KdRtcEngineCallBack
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.TopNotifyBean
import com.quararen.base.been.im.BalloonBannerMsg
import com.quararen.base.been.im.CCMLotteryMsgBean
import com.quararen.base.been.im.EmojiItemMsg
import com.quararen.base.been.im.HatChangeMsg
import com.quararen.base.been.im.ManyPGiftMsg
import com.quararen.base.been.im.MikeMsg
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgGiftMsg
import com.quararen.base.been.im.MsgType
import com.quararen.base.been.im.NormalMsg
import com.quararen.base.been.im.PkInfoMsg
import com.quararen.base.been.im.RedPacketMsg
import com.quararen.base.config.DataConfig
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.helper.im.ImSender
import com.quararen.base.helper.im.MsgUtils
import com.quararen.gift.GiftManager
import com.quararen.im.been.ActionMsgBean
import com.quararen.living.callback.RoomMsgCallback
import com.quararen.living.pk.PkManager

/**
 * The room message layer for this screen, built on AbsChannelVm; the Application and Bundle are
 * passed through unchanged.
 */
class ChannelVm(application: Application, bundle: Bundle) : AbsChannelVm(application, bundle) {

    /**
     * While null, handlers still update AudioRoomManager and actionMsgList, but every forward
     * through ?. is skipped, so nothing reaches the screen until setRoomMsgCallback is called.
     */
    private var msgCallback: RoomMsgCallback? = null

    /**
     * Shared history of displayable messages: addActionMsg appends with a size cap, addActionMsgs
     * appends without one, and CLEAR_CHAT and the guard branch of SPECIAL_MSG remove entries.
     */
    var actionMsgList = ArrayList<ActionMsgBean>()
    /**
     * Created on first access; onRemoteAudioStats feeds it.
     */
    val networkDelayLiveData by lazy { MutableLiveData<Int>() }

    /**
     * Runs onCleared directly rather than waiting for the ViewModel store, then drops the callback
     * so later messages are not forwarded.
     */
    fun clear() {
        this.onCleared()
        msgCallback = null
    }

    fun setRoomMsgCallback(msgCallback: RoomMsgCallback) {
        this.msgCallback = msgCallback
    }

    /**
     * Each register call returns the monitor, so the whole chain runs once and sets up every
     * handler; a typed lambda parameter selects the message class that the handler receives.
     */
    override fun monitorImAction() {
        channeMsgMonitor.register(MsgType.GIFT.value) { t: MsgGiftMsg ->
            msgCallback?.onMsg(t)
        }.register(MsgType.GIFT_CHEST.value) { t:MsgGiftMsg->
            msgCallback?.onMsg(t)
        }.register(MsgType.GIFT_MANY_PEOPLE.value) { t: ManyPGiftMsg ->
            msgCallback?.onMsg(t)
        }.register(MsgType.JOIN_CHAT.value) {
            // Linear scan of the online list, so a repeated join for a uid already present changes
            // nothing and is neither stored nor forwarded.
            var isNew = true
            for (userUid in AudioRoomManager.onlineUserIds) {
                if (userUid == it.msg!!.fromUserInfo.uid) {
                    isNew = false
                    break
                }
            }
            if (isNew) {
                // The uid is recorded before the filters below, so super managers and the own user
                // are still tracked as online even though their join is not shown.
                AudioRoomManager.onlineUserIds.add(it.msg!!.fromUserInfo.uid)
                if(it.msg!!.fromUserInfo.super_manager != 1){
                    if (it.msg!!.fromUserInfo.uid.toString() != UserInfoManager.instance.uid) {
                        addActionMsg(it)
                        msgCallback?.onMsg(it)
                    }
                }
            }
        }.register(MsgType.LOCK_MIC.value){
            msgCallback?.onMsg(it)
        }.register(MsgType.BAN_MIC.value){
            // When the target is the own user (compared by meUid), the new status is written into
            // the session's ownInfo and pushed to AudioRoomManager before the message is
            // forwarded.
            val userInfoBean = it.msg!!.toUserInfo
            userInfoBean?.let { userInfo ->
                if (userInfo.uid == AudioRoomManager.roomSession?.meUid) {
                    (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo.status = userInfo.status
                    AudioRoomManager.setUserStatus(userInfo.status)
                }
            }
            msgCallback?.onMsg(it)
        }.register(MsgType.CLEAR_MIKE.value){
            msgCallback?.onMsg(it)
        }.register(MsgType.MIC_CTRL.value){
            msgCallback?.onMsg(it)
        }.register(MsgType.DOWN_FROM_MIC.value){
            msgCallback?.onMsg(it)
        }.register(MsgType.UP_TO_MIC.value){
            msgCallback?.onMsg(it)
        }.register(MsgType.TEXT_MSG.value) {
            addActionMsg(it)
            msgCallback?.onMsg(it)
        }.register(MsgType.LEVEL_CHAT.value){
            // Leave messages without a sender are dropped entirely.
            if(it.msg!!.fromUserInfo != null) {
                val uid = it.msg!!.fromUserInfo.uid
                if (uid.toString() != UserInfoManager.instance.uid) {
                    // The own uid is never removed from the online list, and the own leave message
                    // is not forwarded.
                    if(AudioRoomManager.onlineUserIds.contains(uid)){
                        AudioRoomManager.onlineUserIds.remove(uid)
                    }
                }
                if (uid.toString() != UserInfoManager.instance.uid) {
                    msgCallback?.onMsg(it)
                }
            }
        }.register(MsgType.RED_PACKET_MSG.value) { t: RedPacketMsg ->
            addActionMsg(t)
            msgCallback?.onMsg(t)
        }.register(MsgType.RED_PACKET_MSG.value) { t: RedPacketMsg ->
            addActionMsg(t)
            msgCallback?.onMsg(t)
        }.register(MsgType.SPECIAL_MSG.value) { v ->
            if (v.msg!!.content == "守护了主播，Ta将获得守护的专属勋章和礼物") {
                val toUserInfo = v.msg!!.toUserInfo
                if (toUserInfo?.uid.toString() == UserInfoManager.instance.uid) {
                    // pos ends at the index of the last RADIO_JOIN_GUARD entry, so only the newest
                    // such entry is removed, and none if the list has no match.
                    var pos = -1
                    actionMsgList.forEachIndexed { index, msg ->
                        if(msg.action == MsgType.RADIO_JOIN_GUARD.value){
                            pos = index
                        }
                    }
                    if(pos >= 0){
                        actionMsgList.removeAt(pos)
                    }
                }
                if (v.msg!!.fromUserInfo!!.uid.toString() == UserInfoManager.instance.uid) {
                    val info = AudioRoomManager.roomSession as ChatRoomInfo
                    // is_guard is set to 0 just before the check, so chatMode becomes 0 when the
                    // user has noble_status and 3 otherwise; the 2 and 4 branches need is_guard to
                    // be -1.
                    info.ownInfo.is_guard = 0
                    AudioRoomManager.chatMode =
                        if (info.ownInfo.is_guard != -1 && UserInfoManager.instance.userInfo!!.noble_status) 0
                        else if (info.ownInfo.is_guard != -1) 3
                        else if (UserInfoManager.instance.userInfo!!.noble_status) 2 else 4
                }
            }
            addActionMsg(v)
            msgCallback?.onMsg(v)
        }.register(MsgType.UPDATE_CHAT_INFO.value){
            msgCallback?.onMsg(it)
        }.register(MsgType.HAT_SWITCH.value){
            msgCallback?.onMsg(it)
        }.register(MsgType.CLEAR_CHAT.value){
            // Clearing before adding leaves the clear message as the only entry in the history.
            actionMsgList.clear()
            addActionMsg(it)
            msgCallback?.onMsg(it)
        }.register(MsgType.CLOSE_CHAT.value){
            // 1 marks chat as closed and OPEN_CHAT sets it back to 0; both messages are also
            // stored and forwarded.
            AudioRoomManager.mCloseChat = 1
            addActionMsg(it)
            msgCallback?.onMsg(it)
        }.register(MsgType.OPEN_CHAT.value){
            AudioRoomManager.mCloseChat = 0
            addActionMsg(it)
            msgCallback?.onMsg(it)
        }.register(MsgType.DELETE_GROUP.value){
            // closeRoom runs while isDeleteGroup is true, and the flag is reset right after it.
            AudioRoomManager.isDeleteGroup = true
            // When the own side closed the live, the delete notice is not forwarded, and the flag
            // is reset so the next delete is shown.
            if(!AudioRoomManager.isSelfCloseLive){
                msgCallback?.onMsg(it)
            }
            AudioRoomManager.isSelfCloseLive = false
            AudioRoomManager.closeRoom()
            AudioRoomManager.isDeleteGroup = false
        }.register(MsgType.APPLY_MIC.value){
            // Room visitors never see mic applications.
            if (AudioRoomManager.roleType != RoleType.type_room_visitor) {
                msgCallback?.onMsg(it)
            }
        }.register(MsgType.APPLY_MIC_AGREE.value){
            val userInfo = it.msg!!.toUserInfo
            if(userInfo != null && userInfo.uid.toString() == UserInfoManager.instance.uid){
                // The agreed user's type becomes the own mic position.
                AudioRoomManager.setMicPosition(userInfo.type)
            }
            msgCallback?.onMsg(it)
        }.register(MsgType.APPLY_MIC_DENY.value) {
            // Denials only show a toast to the applicant and are never forwarded.
            val userInfo = it.msg!!.toUserInfo
            if(userInfo != null && userInfo.uid.toString() == UserInfoManager.instance.uid){
                toast("房主拒绝了您的申请")
            }
        }.register(MsgType.EMOJI.value){ t: EmojiItemMsg ->
            val emojiBean = t.emojiBean!!
            // For emoji 89 the result must be exactly three characters, each above '0'; for
            // example 325 is forwarded, while 305 or 42 is dropped without reaching the callback.
            if(emojiBean.emoji_id == 89){
                val number = t.emojiBean!!.emoji_result.toString()
                if(number.length != 3){
                    return@register
                }
                for (c in number) {
                    if (c <= '0') {
                        return@register
                    }
                }
            }
            msgCallback?.onMsg(t)
        }.register(MsgType.REMOVE_MIC.value){
            val userInfo = it.msg!!.toUserInfo
            // When the own user is removed, the mic position goes to 0 and a DOWN_FROM_MIC text
            // carrying ownInfo is sent to the room group. Both roomSession ids are asserted
            // non-null here.
            if(userInfo != null && userInfo.uid.toString() == UserInfoManager.instance.uid){
                AudioRoomManager.setMicPosition(0)
                ImSender.sendGroupText(AudioRoomManager.roomSession?.imGroupId!!,
                    MsgUtils.toJsonWithUser(MsgType.DOWN_FROM_MIC, AudioRoomManager.roomSession?.roomId!!,"${UserInfoManager.instance.userInfo?.nickname}下麦了"
                        , (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo), null )
            }
            msgCallback?.onMsg(it)
        }.register(MsgType.INVITE_TO_MIC.value){
            val userInfo = it.msg!!.toUserInfo
            // Invitations reach the callback only for the invited user; a null target gives the
            // string "null" and does not match.
            if( userInfo?.uid.toString() == UserInfoManager.instance.uid){
                msgCallback?.onMsg(it)
            }
        }.register(MsgType.BAN_USER_MIC.value) {
            // Same own-status update as BAN_MIC, matched by meUid.
            val userInfoBean = it.msg!!.toUserInfo
            userInfoBean?.let { userInfo ->
                if (userInfo.uid == AudioRoomManager.roomSession?.meUid) {
                    (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo.status = userInfo.status
                    AudioRoomManager.setUserStatus(userInfo.status)
                }
            }
            msgCallback?.onMsg(it)
        }.register(MsgType.BAN_USER_WORD.value) {
            val userInfoBean = it.msg!!.toUserInfo
            userInfoBean?.let { userInfo ->
                if (userInfo.uid.toString() == UserInfoManager.instance.uid) {
                    // speak 1 means muted and any other value means unmuted; the value is copied
                    // into ownInfo so later checks see it.
                    if (userInfo.speak == 1) {
                        toast("你被禁言了")
                    } else {
                        toast("禁言解除了")
                    }
                    (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo.speak = userInfo.speak
                }
            }
            addActionMsg(it)
            msgCallback?.onMsg(it)
        }.register(MsgType.KICK_OUT.value){
            val userInfo = it.msg!!.toUserInfo
            // The room is closed before the toast, and the message is still forwarded afterwards.
            if(userInfo != null && userInfo.uid.toString() == UserInfoManager.instance.uid){
                AudioRoomManager.closeRoom()
                toast("您已被房主请出房间")
            }
            msgCallback?.onMsg(it)
        }.register(MsgType.WINNING_MSG.value){ t: MsgGiftMsg ->
            if(t.msg!!.chatId != EnvironmentConfig.getInstance().developBean.imBigGroupID || DataConfig.isOpenFullChat){
                addActionMsg(t)
            }
            msgCallback?.onMsg(t)
        }.register(MsgType.FULL_SERVICE_GAME_CCM_LOTTERY.value){ t: CCMLotteryMsgBean ->
            addActionMsg(t)
            msgCallback?.onMsg(t)
        }// 房间收藏
        .register(MsgType.ROOM_COLLECT.value){
            addActionMsg(it)
            msgCallback?.onMsg(it)
        }
        // 全服礼物
        .register(MsgType.FULL_SERVICE_GIFT.value){ t: MsgGiftMsg ->
            msgCallback?.onMsg(t)
        }//贵族广播动画
        .register(MsgType.NOBLE_SCREEN_ANIMATION.value){
            // Played through GiftManager only; the callback never sees it.
            GiftManager.getInstance().playAnimation(it.url, it.msg!!.content)
        }//贵族广播
        .register(MsgType.NOBLE_PAYMENT_BROADCAST.value){
            GiftManager.getInstance().showTopNotify(
                TopNotifyBean(it.msg!!.content, R.drawable.base_bg_top_notify_noble).apply {
                    type = -1
                }
            )
        }//红包广播
        .register(MsgType.RED_PACKET_BOARDCAST.value){ t: RedPacketMsg ->
            msgCallback?.onMsg(t)
        }//全服小礼物
        .register(MsgType.FULL_SERVICE_SMALL_GIFT.value){ t: MsgGiftMsg ->
            GiftManager.getInstance().showTopNotify(
                TopNotifyBean(t.msg!!.content, R.drawable.chatting_room_bg_money)
            )
        }//全服奖励
        .register(MsgType.FULL_SERVICE_REWARD.value){
            // Users with authorize_status get one word of the content swapped for another before
            // the notice is shown; the message is never forwarded.
            val content = if (UserInfoManager.instance.userInfo!!.authorize_status){
                it.msg!!.content.replace("幸运币", "钻石")
            } else {
                it.msg!!.content
            }
            GiftManager.getInstance().showTopNotify(
                TopNotifyBean(content, R.drawable.gift_bg_top_notify)
            )
        }//角色设置
        .register(MsgType.ROLE_SET.value){
            val userInfo = it.msg!!.toUserInfo
            // Role changes are forwarded only to the user whose role changed.
            if( userInfo != null && userInfo.uid.toString() == UserInfoManager.instance.uid){
                msgCallback?.onMsg(it)
            }
        }//设置倒计时
        .register(MsgType.SET_MIC_COUNT_DOWN.value){
            msgCallback?.onMsg(it)
        }
        .register(MsgType.REFRESH_MIC.value){
            msgCallback?.onMsg(it)
        }
        .register(MsgType.REFRESH_MIKE.value){ t: MikeMsg ->
            msgCallback?.onMsg(t)
        }
        .register(MsgType.REFRESH_HAT.value){ t: HatChangeMsg ->
            msgCallback?.onMsg(t)
        }
        .register(MsgType.FULL_SERVICE_BALLOON_BANNER.value){ t: BalloonBannerMsg ->
            msgCallback?.onMsg(t)
        }
        .register(MsgType.FULL_SERVICE_BALLOON_ANIM.value){
            msgCallback?.onMsg(it)
        }
        .register(MsgType.FULL_SERVICE_BIG_REWARD.value){
            // The message is cast to MsgGiftMsg for the animation and not forwarded.
            GiftManager.getInstance().playGiftAnimation(it as MsgGiftMsg)
        }
        .register(MsgType.RAIDER_START.value){ t: NormalMsg ->
            msgCallback?.onMsg(t)
        }
        .register(MsgType.RAIDER_END.value){ t: NormalMsg ->
            msgCallback?.onMsg(t)
        }
        .register(MsgType.SERVERS_EGGY.value){ t: NormalMsg ->
            msgCallback?.onMsg(t)
        }
        .register(MsgType.SERVERS_GODDESS_BIG_REWARD.value){ t: NormalMsg ->
            msgCallback?.onMsg(t)
        }
        .register(MsgType.SERVERS_GODDESS_BIG_REWARD_DANMAKU.value){ t: NormalMsg ->
            msgCallback?.onMsg(t)
        }
        .register(MsgType.SERVERS_GODDESS_PRICE.value){ t: NormalMsg ->
            msgCallback?.onMsg(t)
        }
        .register(MsgType.SERVERS_GIFT.value){ t: NormalMsg ->
            msgCallback?.onMsg(t)
        }
        .register(MsgType.ROOM_PK_PUNISH_START.value){ t: PkInfoMsg ->
            msgCallback?.onMsg(t)
        }
        // pk正式结束
        .register(MsgType.ROOM_PK_END.value) {
            msgCallback?.onMsg(it)
        }
        // pk加时
        .register(MsgType.ROOM_PK_OVERTIME.value){ t: PkInfoMsg ->
            msgCallback?.onMsg(t)
        }// pk加时赛提醒
        .register(MsgType.ROOM_PK_OVERTIME_NOTICE.value){ t: PkInfoMsg ->
            PkManager.pkStartUid = t.pkInfo.start_uid.toInt()
            if(AudioRoomManager.pkType == PkType.status_in_pk
                && UserInfoManager.instance.uid.toInt() == PkManager.pkStartUid){
                msgCallback?.onMsg(t)
            }
        }// pk正式开始
        .register(MsgType.ROOM_PK_START.value){ t: PkInfoMsg ->
            msgCallback?.onMsg(t)
        }
        // pk惩罚结束
        .register(MsgType.ROOM_PK_PUNISH_END.value) {
            msgCallback?.onMsg(it)
        }
        // pk排行榜变更
        .register(MsgType.ROOM_PK_RANK_CHANGE.value) { t: PkInfoMsg ->
            msgCallback?.onMsg(t)
        }
    }

    /**
     * Join errors are ignored here.
     */
    override fun onJoinImGroupError(code: Int, msg: String?) {
    }

    override fun onJoinChannelSuccess(channel: String, uid: String) {
        // After the RTC join, volume indication is switched on and the mic position is taken from
        // the session's userType; with no session the position is left as it is.
        AudioRoomManager.mKdRtcEngine.enableAudioVolumeIndication(1000, 3, true)
        AudioRoomManager.roomSession?.let {
            AudioRoomManager.setMicPosition(it.userType)
        }
    }

    override fun onRemoteAudioStats(stats: KdRtcEngineCallBack.RemoteAudioStats) {
        super.onRemoteAudioStats(stats)
        // postValue lets the stats callback run off the main thread; if several posts arrive
        // before delivery, observers get only the latest delay.
        networkDelayLiveData.postValue(stats.networkTransportDelay)
    }


    fun addActionMsgs(bean: ArrayList<ActionMsgBean>) {
        // No cap is applied here, so a bulk load can leave the list above maxActionMsgCount until
        // later addActionMsg calls trim it one entry at a time.
        actionMsgList.addAll(bean)
    }

    /**
     * History size limit used by addActionMsg.
     */
    private val maxActionMsgCount = 150

    fun addActionMsg(bean: ActionMsgBean) {
        // The oldest entry is dropped only when the size is already above 150, so the list settles
        // at 151. At 150 an add gives 151; at 151 one removal and one add keep it at 151.
        if (!actionMsgList.isNullOrEmpty() && actionMsgList.size > maxActionMsgCount) {
            actionMsgList.removeAt(0)
        }
        actionMsgList.add(bean)
    }


}
