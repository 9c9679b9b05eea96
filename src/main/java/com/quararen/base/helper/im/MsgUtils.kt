/*
 * Converts between Tencent IM messages and the app's message models. parseC2CMessage turns a
 * received TIMMessage into a C2CMsgBean, and buildC2CMessage makes the matching bean for a message
 * the current user sends. Both use the type codes 1 text, 2 image, 3 sound, 4 face and 5 custom.
 * toJsonWithUser and toJsonWithUsers serialize room message payloads with Gson. Their builders
 * take the sender from UserInfoManager.userInfo, which must not be null, and copy the sender's
 * room fields onto that shared object before using it.
 */
package com.quararen.base.helper.im

import android.util.Log
import com.google.gson.Gson
import com.quararen.base.been.GiftItemBean
import com.quararen.base.been.MsgUserInfo
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.C2CCustomBean
import com.quararen.base.been.im.C2CMsgBean
import com.quararen.base.been.im.EmojiItemBean
import com.quararen.base.been.im.EmojiItemMsg
import com.quararen.base.been.im.ManyPGiftMsg
import com.quararen.base.been.im.Msg
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgGiftMsg
import com.quararen.base.been.im.MsgType
import com.quararen.base.been.room.RoomUserInfo
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.helper.UserInfoManager
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMFaceElem
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMImageType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMSoundElem
import com.tencent.imsdk.TIMTextElem
import java.io.UnsupportedEncodingException

/**
 * Desc: im消息处理工具类
 */
object MsgUtils {

    /**
     * 解析im消息
     * @param timMessage 原始im消息
     * @return 自己的消息模型
     */
    fun parseC2CMessage(timMessage: TIMMessage): C2CMsgBean {

        // With zero elements, the loop never runs and a bare C2CMsgBean with no sender or time is
        // returned.
        val elementCount = timMessage.elementCount

        val msgBean = C2CMsgBean()
        // The first text, image, sound or face element returns at once. Custom elements do not
        // return, so a later element can overwrite them. For example, [Custom, Text] ends as type
        // 1 with customBean still set.
        for (index in 0 until elementCount) {
            val timElem = timMessage.getElement(index)
            val elemType = timElem.type

            //发送者与时间
            // the user's uid, as buildC2CMessage sets it and the rows compare it, without the im prefix
            msgBean.sender = timMessage.sender.removePrefix(EnvironmentConfig.getInstance().developBean.zs_prefix)
            // Time is in seconds, which matches buildC2CMessage's currentTimeMillis() / 1000 (for
            // example, 5250 ms gives 5).
            msgBean.time = timMessage.timestamp()
            msgBean.timMessage = timMessage
            //消息唯一标识
            msgBean.uniqueId = timMessage.msgUniqueId
            //判断消息是否被阅读了
            msgBean.read = timMessage.isPeerReaded

            when (elemType) {
                TIMElemType.Text -> {
                    val elem = timElem as TIMTextElem
                    msgBean.msgType = 1
                    msgBean.txtContent = elem.text
                    return msgBean
                }
                TIMElemType.Image -> {
                    msgBean.msgType = 2
                    val elem = timElem as TIMImageElem
                    val imageList = elem.imageList
                    val iterator = imageList.iterator()
                    while (iterator.hasNext()) {
                        val timImage = iterator.next()
                        // Only Thumb and Original images are read, and other image types are
                        // ignored. If no thumbnail is present, height and width keep the bean's
                        // defaults.
                        if (timImage.type == TIMImageType.Thumb) {
                            msgBean.thumbnailImg = timImage.url
                            msgBean.height = timImage.height.toInt()
                            msgBean.width = timImage.width.toInt()
                        }
                        if (timImage.type == TIMImageType.Original) {
                            msgBean.originalImg = timImage.url
                        }
                    }
                    return msgBean;
                }
                TIMElemType.Sound -> {
                    val elem = timElem as TIMSoundElem
                    msgBean.msgType = 3
                    msgBean.duration = elem.duration
                    msgBean.element = elem
                    return msgBean
                }
                TIMElemType.Face -> {
                    val elem = timElem as TIMFaceElem
                    msgBean.msgType = 4
                    try {
                        // The data holds the URL bytes exactly as ImSender.sendFace writes them
                        // with toByteArray, which is UTF-8 in Kotlin.
                        msgBean.emojiUrl = String(elem.data, charset("UTF-8"))
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                    return msgBean
                }
                TIMElemType.Custom -> {
                    val elem = timElem as TIMCustomElem
                    var customStr = ""
                    try {
                        customStr = String(elem.data, charset("UTF-8"))
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }

                    //自定义消息默认类型为5，解析成功后使用真实类型
                    msgBean.msgType = 5
                    // If decoding left customStr empty, Gson returns null for empty input. Reading
                    // realMsgType from null then throws, and the catch below handles it, so
                    // msgType stays 5.
                    try {
                        val customBean = Gson().fromJson<C2CCustomBean>(
                            customStr,
                            C2CCustomBean::class.java
                        )
                        msgBean.customBean = customBean
                        // A successful parse replaces the default 5 with the type carried inside
                        // the payload.
                        msgBean.msgType = customBean.realMsgType
                        msgBean.txtContent = customBean.content

                    } catch (e: Exception) {
                        // On failure the bean keeps type 5 and the loop moves on to any further
                        // elements.
                        Log.i("MsgUtils", "解析自定义消息失败 : $customStr")
                    }

                }
                else -> {
                }
            }
        }
        // This is reached when no text, image, sound or face element was found, so the result is
        // custom data or only sender and time.
        return msgBean
    }

    /**
     * 构建聊天消息
     * @param type 消息类型
     * @param content 内容（文本、图片url，音频路径，表情url）
     */
    fun buildC2CMessage(type: Int, content:String): C2CMsgBean {

        // Builds a local bean for the current user's own message. Sender is the uid without the im
        // prefix, as parseC2CMessage produces it. userInfo must not be null. Any type outside 1 to
        // 5 sets only the common fields.
        val msgBean = C2CMsgBean()
        msgBean.sender = (UserInfoManager.uid)
        msgBean.face =   UserInfoManager.userInfo!!.avatar
        msgBean.msgType = type
        msgBean.time = System.currentTimeMillis() / 1000
        msgBean.read = false
        if(type == 2){
            msgBean.thumbnailImg = content
            msgBean.originalImg = content
        }
        if(type == 1){
            msgBean.txtContent = content
        }
        if(type == 4){
            msgBean.emojiUrl = content
        }
        if(type == 3){
            msgBean.soundPath = content
        }
        if(type == 5){
            // If the content is not valid JSON, customBean is left unset and no error is raised.
            try {
                val customBean =  Gson().fromJson<C2CCustomBean>(
                    content,
                    C2CCustomBean::class.java
                )

                msgBean.customBean = customBean
            }catch (e: Exception) {

            }
        }

        return msgBean
    }


    /**
     * 根据type构建gson
     * @param type 消息类型
     * @param content 消息内容
     */
    fun toJsonWithUser(
        type: MsgType?,
        chatId: String?,
        content: String?,
        incompleteFromUserInfo: RoomUserInfo,

        toUserId: UserInfo? = null,
        emojiBean: EmojiItemBean? = null,
        bean: GiftItemBean? = null
    ): String {
        // toUserId defaults to null here, unlike buildMsgBean's UserInfo() default. Gson leaves
        // null fields out by default, so such payloads carry no toUserInfo.
        var msgBean = buildMsgBean(type, chatId, content, incompleteFromUserInfo, toUserId, emojiBean, bean)
        return Gson().toJson(msgBean)
    }

    /**
     * 根据type构建消息模型
     * @param type 消息类型
     * @param content 消息内容
     * @param emoji 表情信息
     * @param bean 礼物信息
     */
    fun buildMsgBean(
        type: MsgType?,
        chatId: String?,
        content: String?,
        incompleteFromUserInfo: RoomUserInfo,
        toUserId: UserInfo? = UserInfo(),
        emoji: EmojiItemBean? = null,
        bean: GiftItemBean? = null
    ): MsgBean {
        // The room fields are written onto the shared user object, so they stay in
        // UserInfoManager.userInfo after this call returns.
        val user = UserInfoManager.userInfo!!
        //房间内信息补全
        user.first_sign = incompleteFromUserInfo.first_sign
        user.type = incompleteFromUserInfo.type
        user.status = incompleteFromUserInfo.status
        user.is_guard = incompleteFromUserInfo.is_guard
        user.speak = incompleteFromUserInfo.speak
        user.mic_speaking = incompleteFromUserInfo?.mic_speaking ?: false
        user.is_manager = incompleteFromUserInfo.is_manager
        user.super_manager = incompleteFromUserInfo.super_manager
        user.user_role = incompleteFromUserInfo.is_manager
        user.is_pk_mvp = incompleteFromUserInfo.is_pk_mvp

        // The type chooses the payload class. EMOJI carries emojiBean and no recipient. The gift
        // types need a non-null bean. Everything else, including a null type (which gives a null
        // userAction), becomes a plain MsgBean. chatId and content must be non-null in every
        // branch.
        return when (type) {
            MsgType.EMOJI -> {
                val emojiItemMsg = EmojiItemMsg();
                emojiItemMsg.userAction = type.value
                val msg = Msg()
                msg.chatId = chatId!!
                msg.fromUserInfo = user
                msg.content = content!!
                msg.emojiBean = emoji
                emojiItemMsg.msg = msg
                emojiItemMsg
            }
            MsgType.GIFT, MsgType.GIFT_CHEST, MsgType.WINNING_MSG -> {
                val msgGiftMsg = MsgGiftMsg();
                msgGiftMsg.userAction = type.value

                val msg = Msg()
                msg.chatId = chatId!!
                msg.fromUserInfo = user
                msg.toUserInfo = toUserId
                msg.content = content!!
                msg.giftBean = bean!!
                msgGiftMsg.msg = msg

                msgGiftMsg
            }
            else -> {
                val msgbean = MsgBean()
                msgbean.userAction = type?.value
                val msg = Msg()
                msg.chatId = chatId!!
                msg.fromUserInfo = user
                msg.toUserInfo = toUserId
                msg.content = content!!
                msgbean.msg = msg

                msgbean
            }
        }
    }

    /**
     * 根据type构建gson,多人gson
     * @param type 消息类型
     * @param roomId 房间id
     * @param content 消息内容
     * @param incompleteFromUserInfo 发送者在房间内的信息
     * @param toUserInfos 接收者列表
     * @param bean 礼物信息
     */
    fun toJsonWithUsers(
        type: MsgType?,
        roomId: String?,
        content: String?,
        incompleteFromUserInfo: RoomUserInfo,
        toUserInfos: List<UserInfo> = arrayListOf(),
        bean: GiftItemBean? = null
    ): String {
        var msgBean = buildManyPGiftMsg(type, roomId, content, incompleteFromUserInfo, toUserInfos, bean)
        return Gson().toJson(msgBean)
    }

    /**
     * 构建多人送礼物
     */
    private fun buildManyPGiftMsg(
        type: MsgType?,
        roomId: String?,
        content: String?,
        incompleteFromUserInfo: RoomUserInfo,
        toUserInfos: List<UserInfo> = arrayListOf(),
        bean: GiftItemBean? = null
    ): MsgBean? {
        // Uses the same room-field copy as buildMsgBean, except that is_pk_mvp is not copied, so
        // it keeps whatever the shared user already holds.
        val user = UserInfoManager.userInfo!!
        //房间内信息补全
        user.first_sign = incompleteFromUserInfo.first_sign
        user.type = incompleteFromUserInfo.type
        user.status = incompleteFromUserInfo.status
        user.is_guard = incompleteFromUserInfo.is_guard
        user.speak = incompleteFromUserInfo.speak
        user.mic_speaking = incompleteFromUserInfo?.mic_speaking ?: false
        user.is_manager = incompleteFromUserInfo.is_manager
        user.super_manager = incompleteFromUserInfo.super_manager
        user.user_role = incompleteFromUserInfo.is_manager

        //将UserInfo 转换为 MsgUserInfo
        val newList: ArrayList<MsgUserInfo> = arrayListOf()
        // Each recipient is reduced to avatar, nickname and uid. An empty list gives an empty
        // toUsers.
        toUserInfos.forEach { userInfo ->
            val msgUserInfo = MsgUserInfo(
                userInfo.avatar,
                userInfo.nickname,
                userInfo.uid
            )
            newList.add(msgUserInfo)
        }

        return ManyPGiftMsg().apply {
            // type, roomId, content and bean must all be non-null, or the !! operators throw.
            this.userAction = type!!.value
            val msg = Msg()
            msg.chatId = roomId!!
            msg.fromUserInfo = user
            msg.content = content!!

            msg.giftBean = bean!!
            msg.toUsers = newList

            this.msg = msg
        }
    }
}
