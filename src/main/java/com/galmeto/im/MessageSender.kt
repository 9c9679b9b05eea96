/*
 * Builds and sends messages through the Tencent IM SDK, and checks or creates friendships before a
 * guild invite. Most send methods share one path: they put key/value pairs into an ElemOption,
 * starting with "userAction" set to the command number, add that to a MessageBuilder for a
 * conversation, and send with the caller's callback. The overloaded sendMessage methods pick extra
 * keys and a serialized MsgModel for the "msg" key by comparing the command number with fixed
 * values. unionInvite first runs the private friend check, then sends, then marks the conversation
 * read. The companion methods send an already-built IMMessage without needing an instance.
 */
package com.galmeto.im

import com.quararen.json.JsonUtil
import com.quararen.logger.LogUtil
import com.galmeto.base.RoomInfoModel
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.im.call.AddFriendListener
import com.galmeto.im.msg.IMMessage
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.friendship.TIMFriend
import com.tencent.imsdk.friendship.TIMFriendRequest
import com.tencent.imsdk.friendship.TIMFriendResult

class MessageSender {


    /**
     * Fetches the whole friend list and scans it for peerId; a match reports success at once
     * without sending a friend request. An empty list or no match falls through to addFriend. SDK
     * errors from either step go to onAddFail with the SDK's code and description, so the listener
     * gets exactly one callback.
     */
    private fun judgeFriend(peerId: String, addFriendResult: AddFriendListener) {
        TIMFriendshipManager.getInstance().getFriendList(object : TIMValueCallBack<List<TIMFriend>> {
            override fun onError(code: Int, desc: String) {
                LogUtil.log("获取好友状态关系失败" + desc)
                addFriendResult.onAddFail(code, desc)
            }

            override fun onSuccess(list: List<TIMFriend>) {
                //是好友，开始群邀请
                for (timFriend in list) {
                    if (timFriend.identifier == peerId) {
                        addFriendResult.onAddSuccess()
                        return
                    }
                }
                // Only reached when no friend in the list has peerId as its identifier.
                addFriend(peerId, object : TIMValueCallBack<TIMFriendResult> {
                    override fun onError(code: Int, desc: String) {
                        LogUtil.log("加好友关系失败" + desc)
                        addFriendResult.onAddFail(code, desc)
                    }

                    override fun onSuccess(result: TIMFriendResult) {
                        addFriendResult.onAddSuccess()
                    }

                })
            }

        })
    }


    /**
     * Sends a prepared message and, on success, marks the conversation read through
     * setAllReadMessage. A send failure is only logged and is not passed to any caller.
     */
    private fun sendMesg(conversation: TIMConversation, message: TIMMessage) {
        conversation.sendMessage(message, object : TIMValueCallBack<TIMMessage> {
            override fun onError(code: Int, desc: String) {
                LogUtil.log("发送公会邀请消息失败$code$desc")
            }

            override fun onSuccess(result: TIMMessage) {
                setAllReadMessage(conversation)
            }
        })
    }

    /**
     * 加好友
     */
    fun addFriend(identifier: String, callBack: TIMValueCallBack<TIMFriendResult>) {
        // The request always goes into the same fixed friend group, and the caller's callback is
        // handed straight to the SDK.
        val timFriendRequest = TIMFriendRequest(identifier)
        timFriendRequest.identifier = identifier
        timFriendRequest.friendGroup = "好友"
        TIMFriendshipManager.getInstance().addFriend(timFriendRequest, callBack)// 执行添加操作
    }

    /**
     * Unlike the other senders, this one creates its ElemOption with TIMElemType.Custom and
     * carries only the command and one action parameter string.
     */
    fun sendCustomMessage(
        conversation: TIMConversation,
        cmd: Int,
        actionParam: String,
        callback: TIMValueCallBack<TIMMessage>
    ) {
        val elemOption = ElemOption(TIMElemType.Custom).addData("userAction", cmd)
            .addData("actionParam", actionParam)

        MessageBuilder(conversation)
            .addElemOption(elemOption)
            .send(callback)
    }

    /**
     * 发送邀请消息
     */
    fun sendInvitePartnerMessage(
        strUserId: String,
        cmd: Int,
        param: String,
        timValueCallBack: TIMValueCallBack<TIMMessage>
    ) {
        // Opens a C2C conversation with strUserId and sends the current user's id, nickname and
        // avatar from UserInfoManager. The !! throws NullPointerException if no user info is
        // loaded yet. The same param value is sent under both "coin" and "param".
        MessageBuilder(TIMConversationType.C2C, strUserId).addElemOption(
            ElemOption()
                .addData("userAction", cmd)
                .addData("userId", UserInfoManager.getUserId().toString())
                .addData("nickName", UserInfoManager.getUserInfo()!!.nickname)
                .addData("headPic", UserInfoManager.getUserInfo()!!.avatar)
                .addData("coin", param)
                .addData("param", param)
        ).send(timValueCallBack)
    }

    /**
     * 发送消息
     */
    fun sendMessage(
        conversation: TIMConversation,
        cmd: Int,
        msg: String,
        userInfo: UserInfoModel, callback: TIMValueCallBack<TIMMessage>?
    ) {
        // msg is reassigned only when cmd is 268. For that command the "msg" key carries a JSON
        // string of MsgModel, which holds the text twice. For any other cmd it carries the raw
        // text.
        var msg = msg
        if (268 == cmd) {
            val msgModel = MsgModel()
            msgModel.MsgMode(
                userInfo.level.toString(),
                msg, userInfo.nickname, msg, userInfo.is_viceAgent
            )
            msg = JsonUtil.toJson(msgModel)
        }

        MessageBuilder(conversation)
            .addElemOption(
                ElemOption()
                    .addData("userAction", cmd)
                    .addData("userId", userInfo.uid)
                    .addData("nickName", userInfo.nickname)
                    .addData("headPic", userInfo.avatar)
                    .addData("isnewviplabel", userInfo.isnewviplabel)
                    .addData("isgoddesslabel", userInfo.isgoddesslabel)
                    .addData("goddessEffects", userInfo.goddessEffects)
                    .addData("msg", msg)
                    .addData("goodnum_type", userInfo.goodnum_type)
                    .addData("level", userInfo.level).addData("whichEffect", userInfo.whichEffect)
            )
            .send(callback)
    }

    /**
     * 发送消息
     */
    fun sendMessageManager(
        conversation: TIMConversation,
        cmd: Int,
        uid: String,
        SilenceType: String, silenceTime: String, type: String, timValueCallBack: TIMValueCallBack<TIMMessage>?
    ) {
        // The silence values travel under the general-purpose keys: SilenceType under "nickName",
        // silenceTime under "headPic" and type under "msg". Receivers must read them from those
        // keys.
        MessageBuilder(conversation)
            .addElemOption(
                ElemOption()
                    .addData("userAction", cmd)
                    .addData("userId", uid)
                    .addData("nickName", SilenceType)
                    .addData("headPic", silenceTime)
                    .addData("msg", type)
            )
            .send(timValueCallBack)
    }

    /**
     * 发送藕花
     */
    fun sendPollen(
        conversation: TIMConversation,
        cmd: Int,
        nickName: String,
        msg: String,
        timValueCallBack: TIMValueCallBack<TIMMessage>?
    ) {
        // Sends only the command, a nickname and the text under "normal_Msg", with no sender id or
        // avatar.
        MessageBuilder(conversation)
            .addElemOption(
                ElemOption()
                    .addData("userAction", cmd)
                    .addData("nickName", nickName)
                    .addData("normal_Msg", msg)
            )
            .send(timValueCallBack)
    }

    /**
     * 发送欢迎消息
     */
    fun sendWelcome(
        conversation: TIMConversation, cmd: Int, nickName: String, timValueCallBack: TIMValueCallBack<TIMMessage>?
    ) {
        // The lightest payload in this class: just the command and a nickname.
        MessageBuilder(conversation)
            .addElemOption(
                ElemOption()
                    .addData("userAction", cmd)
                    .addData("nickName", nickName)
            )
            .send(timValueCallBack)
    }


    /**
     * Marks the conversation read up to timMessage. Both SDK outcomes are ignored, so callers
     * cannot learn whether it worked.
     */
    fun setReadMessage(timConversation: TIMConversation, timMessage: TIMMessage) {
        timConversation.setReadMessage(timMessage, object : TIMCallBack {
            override fun onSuccess() {

            }

            override fun onError(code: Int, desc: String) {

            }
        })
    }

    /**
     * Passes null instead of a specific message. Like setReadMessage, it ignores both success and
     * failure.
     */
    private fun setAllReadMessage(timConversation: TIMConversation) {
        timConversation.setReadMessage(null, object : TIMCallBack {
            override fun onSuccess() {

            }

            override fun onError(code: Int, desc: String?) {

            }
        })
    }

    /**
     * 公会邀请
     */
    fun unionInvite(conversation: TIMConversation, message: TIMMessage,peerId:String) {
        // The invite is sent only after judgeFriend reports success, meaning the peer was already
        // a friend or the add request succeeded. If the friendship step fails, the message is
        // never sent and the failure is only logged.
        judgeFriend(peerId,object :AddFriendListener{
            override fun onAddFail(code: Int, dec: String) {
                LogUtil.log("发送c2c消息失败" + code + dec)
            }

            override fun onAddSuccess() {
                conversation.sendMessage(message, object : TIMValueCallBack<TIMMessage> {
                    override fun onError(code: Int, desc: String) {
                        LogUtil.log("发送c2c消息失败" + code + desc)
                    }

                    override fun onSuccess(result: TIMMessage) {
                        // Same follow-up as sendMesg: after a successful send, the whole
                        // conversation is marked read.
                        setAllReadMessage(conversation)
                    }
                })
            }
        })
    }


    /**
     * 发送消息
     */
    fun sendMessage(
        conversation: TIMConversation,
        cmd: Int,
        msg: String
    ) {
        // Sends with a null callback, so the caller gets no result, success or failure.
        MessageBuilder(conversation)
            .addElemOption(
                ElemOption()
                    .addData("userAction", cmd)
                    .addData("msg", msg)
            )
            .send(null)
    }
    /**
     * 发送消息
     */
fun sendMessage(conversation: TIMConversation, cmd: Int, userInfo: UserInfoModel,normal:String,liveUid: String, timValueCallBack: TIMValueCallBack<TIMMessage>)
{
    // Sender fields are always added. The "level", "n_SendUid", "normal_Msg" and "n_Followuid"
    // keys are added only for cmd 266.
    val elemOption = ElemOption()
            .addData(
                "userAction", cmd)
            .addData(
                "userId", userInfo.uid)
            .addData("nickName", userInfo.nickname)
            .addData(
                "headPic", userInfo.avatar).addData(
                "vipLevel", userInfo.vip_level)
            .addData(
                "isnewviplabel", userInfo.isnewviplabel)
            .addData(
                "isgoddesslabel", userInfo.isgoddesslabel)
            .addData(
                "goodnum_type", userInfo.goodnum_type)
    // The model starts empty and is filled in place by MsgMode only for cmd 266. For any other
    // cmd, "msg" still gets the JSON of an empty MsgModel.
    val msgModel = MsgModel()
    if (266 == cmd) {
        msgModel.MsgMode(
            userInfo.level.toString(),
            userInfo.uid.toString(),liveUid,
            normal,
            userInfo.vip_level
        )
        elemOption.addData("level", userInfo.level)
                .addData("n_SendUid", userInfo.uid)
                .addData(
                    "normal_Msg", normal)
            .addData("n_Followuid", liveUid)
    }
    elemOption.addData("msg", JsonUtil.toJson(msgModel))



    MessageBuilder(
            conversation
        )
        .addElemOption(elemOption)
        .send(timValueCallBack)
}

    /**
     * 发送消息
     */
    fun sendMessage(
        conversation: TIMConversation?,
        cmd: Int,
        userInfo: UserInfoModel, normal: String,whisper_cmd:String?,whisperToId:String?,sendToName:String?,atString:String?,enterModel: NewEnterModel?,roomInfoModel: RoomInfoModel?, timValueCallBack: TIMValueCallBack<TIMMessage>?
    ) {
        // A null conversation returns silently, so timValueCallBack is never called.
        if (conversation == null) {
            return
        }
        // The fan keys come from enterModel?.fans. If enterModel or its fans is null, those values
        // are null. The same holds for the PK keys when roomInfoModel is null.
        val elemOption = ElemOption()
            .addData(
                "userAction", cmd)
            .addData(
                "userId", userInfo.uid)
            .addData("nickName", userInfo.nickname)
            .addData(
                "headPic", userInfo.avatar)
            .addData(
                "isnewviplabel", userInfo.isnewviplabel)
            .addData(
                "isgoddesslabel", userInfo.isgoddesslabel)
            .addData(
                "goodnum_type", userInfo.goodnum_type).addData(
                "fans_level", enterModel?.fans?.fans_level).addData(
                "fans_name", enterModel?.fans?.fans_Name).addData("newLabel",enterModel?.newLabel).addData("topPK",roomInfoModel?.topPK).addData("topPK_user",roomInfoModel?.topPK_user)
        // var, because the 262, 260 and 265 branches replace the model with a constructor call,
        // while 261 fills the default instance in place.
        var msgModel = MsgModel()
        // Only commands 261, 262, 260 and 265 get a filled model. For example, cmd 262 with normal
        // "hi" sends "level", "normal_Msg" = "hi" and "msg" = JSON of MsgModel(level text, "hi").
        // cmd 300 sends only the shared keys plus the JSON of an empty model.
        if (261 == cmd) {
             msgModel.MsgMode(
                 userInfo.level.toString(),
                 normal,
                 userInfo.nickname,
                 userInfo.vip_level,
                 userInfo.is_viceAgent
            )
            elemOption
                .addData(
                    "normal_Msg", normal)
                .addData("enterRoom", userInfo.nickname)
                .addData("level", userInfo.level)
        } else if (262 == cmd) {
            msgModel =
                    MsgModel(userInfo.level.toString(), normal)
            elemOption.addData("level", userInfo.level).addData("normal_Msg", normal)
        }else if (260 == cmd) {
            // The whisper target fields and the at-string go only into the serialized model, not
            // into separate keys. Among the overloads, only this branch also adds "speak_type"
            // from enterModel's fans.
            msgModel =
                MsgModel(userInfo.level.toString(), userInfo.vip_level,normal,whisper_cmd,whisperToId,sendToName,atString)
            elemOption.addData("n_loveMsg", userInfo.nickname).addData("level", userInfo.level).addData("speak_type", enterModel?.fans?.speak_type).addData("normal_Msg", normal)
        }else if(265 == cmd){
            // For 265 the data lives only in the serialized model, and no extra keys are added.
            msgModel = MsgModel(userInfo.level.toString(),userInfo.vip_level.toString(),normal,userInfo.nickname.toString())

        }
        // Runs for every command, so "msg" is always present, even if it is just an empty model.
        elemOption.addData("msg", JsonUtil.toJson(msgModel))

        MessageBuilder(
            conversation
        )
            .addElemOption(elemOption)
            .send(timValueCallBack)
    }

    /**
     * 发送消息
     */
    fun sendMessage(
        conversation: TIMConversation?,
        cmd: Int,
        userInfo: UserInfoModel, normal: String,whisper_cmd:String?,whisperToId:String?,sendToName:String?,atString:String?, timValueCallBack: TIMValueCallBack<TIMMessage>?
    ) {
        // As in the overload above, a null conversation ends the call without calling
        // timValueCallBack.
        if (conversation == null) {
            return
        }
        // Same shared keys as the overload above, but without the fan, label and PK keys from
        // NewEnterModel and RoomInfoModel.
        val elemOption = ElemOption()
            .addData(
                "userAction", cmd)
            .addData(
                "userId", userInfo.uid)
            .addData("nickName", userInfo.nickname)
            .addData(
                "headPic", userInfo.avatar)
            .addData(
                "isnewviplabel", userInfo.isnewviplabel)
            .addData(
                "isgoddesslabel", userInfo.isgoddesslabel)
            .addData(
                "goodnum_type", userInfo.goodnum_type)
        // The command branches match the overload above, except that the 260 branch adds no
        // "speak_type".
        var msgModel = MsgModel()
        if (261 == cmd) {
            msgModel.MsgMode(userInfo.level.toString(), normal,userInfo.nickname,userInfo.vip_level,userInfo.is_viceAgent)
            elemOption
                .addData(
                    "normal_Msg", normal)
                .addData("enterRoom", userInfo.nickname)
                .addData("level", userInfo.level)
        } else if (262 == cmd) {
            msgModel =
                MsgModel(userInfo.level.toString(), normal)
            elemOption.addData("level", userInfo.level).addData("normal_Msg", normal)
        }else if (260 == cmd) {
            msgModel =
                MsgModel(userInfo.level.toString(), userInfo.vip_level,normal,whisper_cmd,whisperToId,sendToName,atString)
            elemOption.addData("n_loveMsg", userInfo.nickname).addData("level", userInfo.level).addData("normal_Msg", normal)
        }else if(265 == cmd){
            msgModel = MsgModel(userInfo.level.toString(),userInfo.vip_level.toString(),normal,userInfo.nickname.toString())

        }
        elemOption.addData("msg", JsonUtil.toJson(msgModel))

        MessageBuilder(
            conversation
        )
            .addElemOption(elemOption)
            .send(timValueCallBack)
    }


    /**
     * These two methods work on a prebuilt IMMessage instead of ElemOption key/value pairs, and
     * need no MessageSender instance.
     */
    companion object {
        fun sendMessage(
            type: TIMConversationType, peer: String, imMessage: IMMessage<*>,
            callback: TIMValueCallBack<TIMMessage>
        ) {
            // Gets the conversation for the given type and peer from TIMManager, then hands it to
            // the overload below.
            val conversation = TIMManager.getInstance().getConversation(type, peer)
            sendMessage(conversation, imMessage, callback)
        }

        fun sendMessage(
            conv: TIMConversation, imMessage: IMMessage<*>,
            callback: TIMValueCallBack<TIMMessage>
        ) {
            // The SDK message is built from imMessage at send time, and the caller's callback goes
            // straight to the SDK with no logging or read marking.
            conv.sendMessage(imMessage.buildTimMsg(), callback)
        }
    }

}
