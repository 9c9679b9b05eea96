/*
 * Drives the gift panel of a live audio room. sendGift checks the sender and the chosen gift, then
 * routes by gift type to one of several private senders, and each sender calls a GiftReposity
 * endpoint inside launchSendGift. After a call succeeds, most senders post two IM group texts to
 * the room: a REFRESH_MIKE message with the mike figures from the answer, and a batch-gift message
 * that lists the receivers. They then pass the answer to an OnSendGiftListener. The room comes
 * from AudioRoomManager.roomSession and the user from UserInfoManager, both read at call time.
 */
package com.quararen.gift

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.GiftItemBean
import com.quararen.base.been.GiftMaiweiInfoBean
import com.quararen.base.been.MikeBean
import com.quararen.base.been.UserInfo
import com.quararen.base.been.balance.DiamondsBean
import com.quararen.base.been.im.MikeMsg
import com.quararen.base.been.im.Msg
import com.quararen.base.been.im.MsgType
import com.quararen.base.config.DataConfig
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchDiamonds
import com.quararen.base.ext.launchSendGift
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.helper.im.ImSender
import com.quararen.base.helper.im.MsgUtils
import com.quararen.base.service.git.GiftReposity
import com.quararen.base.service.income.InComeReposity
import com.quararen.gift.listener.OnSendGiftListener
import com.quararen.json.JsonUtil

import org.json.JSONException
import org.json.JSONObject

class SendGiftVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {

    /**
     * The lazy wrapper creates the MutableLiveData the first time giftLiveData is read. selectGift
     * is the only writer shown here.
     */
    private val giftLiveDataLazy = lazy { MutableLiveData<GiftItemBean>() }
    val giftLiveData: MutableLiveData<GiftItemBean> by giftLiveDataLazy



    // <editor-fold defaultstate="collapsed" desc="处理送礼">
    fun sendGift(
        type: Int,
        count: Int,
        micList: List<UserInfo>,
        onSendGiftListener: OnSendGiftListener
    ) {
        // Anti-addiction gate: only users with certification 1 must have identify_status 2. A null
        // user info, or any other certification value, skips the check entirely.
        val one = UserInfoManager.instance.userInfo
        if (one != null) {
            if (one.certification == 1) {
                if (UserInfoManager.instance.userInfo?.identify_status != 2) {
                    toast("请完成填写防沉迷信息")
                    return
                }
            }
        }

        // The gift is looked up before the other checks, but nothing is sent until all of them
        // pass. The checks run in the order youth mode, receivers, gift, so only the first one
        // that fails is toasted.
        val item = GiftManager.getInstance().getSelectedGift(type)
        // 获取选择的用户列表
        val userList = selectedUsers(micList)
        if (DataConfig.getYoungModelSetting() == 1) {
            toast("您当前处于青少年模式，无法进行该操作")
            return
        }
        if (userList.isEmpty()) {
            toast("请选择收礼人")
            return
        }
        if (item == null) {
            toast("请选择礼物")
            return
        }

        // A count of -1 means no count was picked, so the gift's own number is used. For example,
        // count -1 with item.number 10 gives giftNum 10.
        var giftNum = count
        if (count == -1) {
            giftNum = item.number
        }

        // The type branches are separate ifs rather than else-ifs, but each one tests a different
        // value, so at most one sender runs. Any type other than 1, 11, 4, 3, 12 or 7 passes every
        // check and sends nothing.
        if (type == 1) {
            if (userList.size > 1) {
                toast("不支持给多个人送礼")
                return
            }
            // sendLuckGift reads only userList[0]. The empty check above and this size check
            // ensure that it is the one and only receiver.
            sendLuckGift(giftNum, userList, item, onSendGiftListener)
        }


        if (type == 11) {
            sendCommonGift(giftNum, userList, item, onSendGiftListener)
        }

        // 4:背包礼物
        if (type == 4) {
            // Backpack gifts with kind 0 are sent from the backpack. Other kinds are sent as lucky
            // gifts, limited to a single receiver and a single piece.
            if (item.kind == 0) {
                sendPackGift(giftNum, userList, item, onSendGiftListener)
            } else {
                if (userList.size > 1) {
                    toast("不支持给多个人送礼")
                    return
                }
                if (giftNum != 1) {
                    toast("背包中的幸运礼物每次最多送一个哦！")
                    return
                }
                sendLuckGift(giftNum, userList, item, onSendGiftListener)
            }

        }

        if (type == 3) {
            // Type 3 has no single-receiver check here, and sendGuardGift passes only the first
            // selected user's user_id to the server.
            sendGuardGift(giftNum, userList, item, onSendGiftListener)
        }

        // 12:礼物宝箱
        if (type == 12) {
            sendChestGift(giftNum, userList, item, onSendGiftListener)
        }

        // 7:贵族
        if (type == 7) {
            if (UserInfoManager.instance.userInfo!!.noble_status) {
                sendNobleGift(giftNum, userList, item, onSendGiftListener)
            } else {
                toast("开通贵族才能赠送哦～")
            }
        }
    }

    /**
     * Keeps the order of micList. When nothing is selected it returns an empty list, which
     * sendGift turns into the 请选择收礼人 toast.
     */
    private fun selectedUsers(list: List<UserInfo>): List<UserInfo> {
        // 获取选择的用户列表
        val userList = mutableListOf<UserInfo>()
        list.forEach {
            if (it.isSelected) {
                userList.add(it)
            }
        }
        return userList
    }

    fun sendCommonGift(
        giftNum: Int,
        userList: List<UserInfo>,
        gift: GiftItemBean,
        onSendGiftListener: OnSendGiftListener
    ) {
        launchSendGift({
            val repo = getRepo(GiftReposity::class.java)
            val response = repo.sendVoiceGiftSimple(
                UserInfoManager.instance.uid,
                giftNum.toString(),
                buildUserJson(userList),
                gift.id.toString(),
                AudioRoomManager.roomSession!!.roomId,
            )
            // A 400 answer only toasts its message: no mike refresh, room broadcast or balance
            // callback follows. Any other code is treated as success, and its data is used.
            if (response.code == 400) {
                toast(response.message)
                return@launchSendGift
            }
            val bean = (response.data)
            // The mike refresh is sent before the gift broadcast. The listener hears about the
            // balance only after both messages have gone out.
            sendMikeMsg(MikeBean().apply {
                mike = bean.mike
                own_mike = bean.own_mike
                serial_number = bean.serial_number
            })
            sendManyPeopleGift(giftNum, userList, gift)
            onSendGiftListener.onBalanceUpdated(response.data)

        }, {
            onSendGiftListener.onSendStart()
        })
    }


    /**
     *  礼物宝箱
     */
    private fun sendChestGift(
        giftNum: Int,
        userList: List<UserInfo>,
        item: GiftItemBean,
        listener: OnSendGiftListener
    ) {
        launchSendGift({
            val repo = getRepo(GiftReposity::class.java)
            val response = repo.sendTreasureChest(
                UserInfoManager.instance.uid,
                buildUserJson(userList),
                item.id.toString(),
                AudioRoomManager.roomSession!!.roomId,
            )
            if (response.code == 400) {
                toast(response.message)
                return@launchSendGift
            }
            val list = mutableListOf<UserInfo>()

            val data = response.data
            sendMikeMsg(MikeBean().apply {
                mike = data.mike
                own_mike = data.own_mike
                serial_number = data.serial_number
            })
            // One GIFT_CHEST group message is sent per reward, each naming its own winner (auid,
            // face, nickname). Its GiftItemBean mixes the chest's display fields with the won
            // gift's name, animation, count and image, so a chest with three rewards yields three
            // messages.
            data.reward.forEach {
                val roomUserInfo = UserInfo()
                roomUserInfo.uid = it.auid
                roomUserInfo.avatar = it.face
                roomUserInfo.nickname = it.nickname
                val chestItem = GiftItemBean()
                chestItem.id = it.id
                chestItem.animation = item.animation
                chestItem.name = item.name
                chestItem.img = item.img
                chestItem.price = item.price
                chestItem.category = "12" // 礼物宝箱
                chestItem.giftName = it.name
                chestItem.giftAnimation = it.animation
                chestItem.giftNum = it.gift_num.toString()
                chestItem.giftImg = it.img
                chestItem.msgVersion = 0
                list.clear()
                list.add(roomUserInfo)

               val imMsgType = MsgType.GIFT_CHEST
                val imGroupId: String = AudioRoomManager.roomSession?.imGroupId!!
                val msgText =
                    MsgUtils.toJsonWithUser(imMsgType,AudioRoomManager.roomSession?.roomId!!,"",(AudioRoomManager.roomSession as ChatRoomInfo).ownInfo,roomUserInfo,null,chestItem)
                ImSender.sendGroupText(
                    imGroupId,
                    msgText,
                    null
                )
            }
            // The listener gets the whole answer only after every reward message has been sent.
            listener.onChestGift(response.data)
        }, {
            listener.onSendStart()
        })
    }


    /**
     * 幸运礼物: one receiver; the answer carries the reward and the lucky balance left.
     */
    private fun sendLuckGift(
        giftNum: Int,
        userList: List<UserInfo>,
        item: GiftItemBean,
        listener: OnSendGiftListener
    ) {
        launchSendGift({
            val repo = getRepo(GiftReposity::class.java)
            // This call returns the bean itself, with no response code check as in the common and
            // chest senders. The receiver's type and user_id and the gift's kind are sent as
            // strings.
            val bean = repo.sendRadioLuckyGift(
                UserInfoManager.instance.loginToken,
                userList[0].type.toString(),
                UserInfoManager.instance.uid,
                userList[0].user_id.toString(),
                item.id.toString(),
                AudioRoomManager.roomSession!!.roomId,
                giftNum.toString(),
                item.kind.toString(),
            )
            sendMikeMsg(MikeBean().apply {
                mike = bean.mike
                own_mike = bean.own_mike
                serial_number = bean.serial_number
            })
            sendManyPeopleGift(giftNum, userList, item)
            // By this point item carries giftNum and category "11", which sendManyPeopleGift has
            // just written into it.
            listener.onLuckGift(item, bean)
        }, {
            listener.onSendStart()
        })
    }

    /**
     * 守护礼物
     */
    private fun sendGuardGift(
        giftNum: Int,
        userList: List<UserInfo>,
        item: GiftItemBean,
        listener: OnSendGiftListener
    ) {
        launchSendGift({
            val repo = getRepo(GiftReposity::class.java)
            // Only the first user's user_id reaches the server. Unlike the other senders, this one
            // sends no mike refresh message.
            val bean = repo.sendRadioGuardGift(
                UserInfoManager.instance.loginToken,
                giftNum.toString(),
                UserInfoManager.instance.uid,
                userList[0].user_id.toString(),
                item.id.toString(),
                AudioRoomManager.roomSession!!.roomId,
            )
            sendManyPeopleGift(giftNum, userList, item)
            // The result is reported through onLuckResult with the gift id rather than the gift
            // item.
            listener.onLuckResult(item.id, bean)
        }, {
            listener.onSendStart()
        })
    }


    /**
     * 贵族
     */
    private fun sendNobleGift(
        giftNum: Int,
        userList: List<UserInfo>,
        item: GiftItemBean,
        listener: OnSendGiftListener
    ) {
        launchSendGift({
            // Ordinary rooms send every selected receiver as the type-to-user_id JSON. A
            // broadcasting-station room sends a single receiver, userList[0], identified by uid
            // rather than user_id.
            val diamondsBean = if (AudioRoomManager.roomSession!!.roomType != AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION) {
                val repo = getRepo(GiftReposity::class.java)
                repo.sendNubleGift(
                    UserInfoManager.instance.loginToken,
                    giftNum.toString(),
                    UserInfoManager.instance.uid,
                    buildUserJson(userList),
                    item.id.toString(),
                    AudioRoomManager.roomSession!!.roomId,
                )
            } else {
                val repo = getRepo(GiftReposity::class.java)
                repo.sendNubleRadioGift(
                    UserInfoManager.instance.loginToken,
                    giftNum.toString(),
                    UserInfoManager.instance.uid,
                    userList[0].uid.toString(),
                    item.id.toString(),
                    AudioRoomManager.roomSession!!.roomId,
                )
            }

            val bean = (diamondsBean)
            sendMikeMsg(MikeBean().apply {
                mike = bean.mike
                own_mike = bean.own_mike
                serial_number = bean.serial_number
            })
            sendManyPeopleGift(giftNum, userList, item)
            listener.onBalanceRefreshed(diamondsBean)
        }, {
            listener.onSendStart()
        })
    }


    /**
     * 背包礼物
     */
    private fun sendPackGift(
        giftNum: Int,
        userList: List<UserInfo>,
        item: GiftItemBean,
        listener: OnSendGiftListener
    ) {
        launchSendGift({
            // Uses the same room split as sendNobleGift. The ordinary-room call passes a fixed 1
            // and yields response.data, while the radio call returns the bean itself; both results
            // must expose mike, own_mike and serial_number.
            val bean = if (AudioRoomManager.roomSession!!.roomType != AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION) {
                val repo = getRepo(GiftReposity::class.java)
                val response = repo.sendVoiceGift(
                    UserInfoManager.instance.uid,
                    giftNum.toString(),
                    buildUserJson(userList),
                    item.id.toString(),
                    1,
                    AudioRoomManager.roomSession!!.roomId,
                )
                response.data
            } else {
                val repo = getRepo(GiftReposity::class.java)
                repo.sendRadioBackpackGift(
                    UserInfoManager.instance.loginToken,
                    giftNum.toString(),
                    UserInfoManager.instance.uid,
                    userList[0].uid.toString(),
                    item.id.toString(),
                    AudioRoomManager.roomSession!!.roomId,
                )
            }

            val voiceItem = (bean)
            sendMikeMsg(MikeBean().apply {
                mike = voiceItem.mike
                own_mike = voiceItem.own_mike
                serial_number = voiceItem.serial_number
            })
            sendManyPeopleGift(giftNum, userList, item)
            // The reported count is the per-receiver count times the number of receivers. For
            // example, 3 gifts sent to 2 selected users reports 6.
            listener.onGiftSent(giftNum * userList.size, item, voiceItem)
        }, {
            listener.onSendStart()
        })
    }

    private fun sendMikeMsg(mikeBean: MikeBean) {
        // the user left the room while the gift was on its way: there is no room to tell
        val imGroupId: String = AudioRoomManager.roomSession?.imGroupId ?: return
        // The MikeBean is nested in a Msg tagged with the room id, and that Msg is nested in a
        // MikeMsg whose userAction is REFRESH_MIKE. The whole MikeMsg is serialized to JSON as the
        // group text.
        val msgBean = MikeMsg()
        val msg = Msg()
        msg.chatId = AudioRoomManager.roomSession?.roomId!!
        msg.mikeBean = mikeBean
        msgBean.msg = msg
        msgBean.userAction = MsgType.REFRESH_MIKE.value
        val msgText = JsonUtil.toJson(msgBean)
        ImSender.sendGroupText(
            imGroupId,
            msgText,
            null
        )
    }

    private fun sendManyPeopleGift(
        giftNum: Int,
        userList: List<UserInfo>,
        item: GiftItemBean
    ) {
        // These writes change the caller's GiftItemBean and happen before the room check. They
        // therefore stick even when no group message is sent.
        item.giftNum = giftNum.toString()
        item.category = "11"  // 批量送礼
        val imGroupId: String = AudioRoomManager.roomSession?.imGroupId ?: return
        val imMsgType = MsgType.GIFT_MANY_PEOPLE
        // The sender is the room's ownInfo, which requires roomSession to be a ChatRoomInfo; the
        // cast throws otherwise.
        val msgText =
            MsgUtils.toJsonWithUsers(imMsgType,AudioRoomManager.roomSession?.roomId!!,"",(AudioRoomManager.roomSession as ChatRoomInfo).ownInfo,userList,item)
        ImSender.sendGroupText(
            imGroupId,
            msgText,
            null
        )
    }

    // 选中的用户按 type 对应 user_id 组成 JSON
    private fun buildUserJson(list: List<UserInfo>): String {
        // Selected users with the same type overwrite each other, because put replaces an existing
        // key. Two selected users of type 1 leave only the later user_id, and no selected users
        // gives "{}".
        val `object` = JSONObject()
        for (info in list) {
            if (info.isSelected) {
                try {
                    `object`.put(info.type.toString(), info.user_id)
                } catch (e: JSONException) {
                    // A JSONException drops only that one user from the object; the rest are still
                    // added.
                    e.printStackTrace()
                }
            }
        }
        return `object`.toString()
    }

    /**
     * Applies the same anti-addiction gate as sendGift, but has no youth-mode or selection checks.
     * getId is passed through unchanged as the receiver.
     */
    fun sendC2CGift(
        giftNum: Int,
        getId: String,
        giftId: String,
        lifeCircleCallBack: LifeCircleCallBack<DiamondsBean>
    ) {
        val one = UserInfoManager.instance.userInfo
        if (one != null) {
            if (one.certification == 1) {
                if (UserInfoManager.instance.userInfo?.identify_status != 2) {
                    toast("请完成填写防沉迷信息")
                    return
                }
            }
        }
        launchSendGift({
            val repo = getRepo(GiftReposity::class.java)
            val bean = repo.sendPrivateGift(
                UserInfoManager.instance.loginToken,
                giftNum.toString(),
                UserInfoManager.instance.uid,
                getId,
                giftId,
            )
            // The cached account balance is updated before the callback, so code in onSuccess that
            // reads UserInfoManager already sees the new value.
            UserInfoManager.instance.userGiftInfo.accountBalance = bean.balance.toLong()
            lifeCircleCallBack.onSuccess(bean)
        }, {
            // The second lambda calls onError with a bare Exception, which carries no message.
            lifeCircleCallBack.onError(Exception())
        })
    }
    // </editor-fold>

    //获取当前房间收礼人位置信息
    fun getGiftMaiInfo(lifeCircleCallBack: LifeCircleCallBack<GiftMaiweiInfoBean>) {
        launchDiamonds({
            val repo = getRepo(InComeReposity::class.java)
            // Fetches the receiver seat info for the current room. The callback receives only the
            // response's data.
            val resp = repo.getGiftMaiweiInfo(UserInfoManager.instance.uid, AudioRoomManager.roomSession!!.roomId)
            lifeCircleCallBack.onSuccess(resp!!.data)
        })
    }

    fun getDiamonds(lifeCircleCallBack: LifeCircleCallBack<DiamondsBean>) {
        launchDiamonds({
            val repo = getRepo(InComeReposity::class.java)
            // The balance is looked up by login token rather than uid, and the whole bean goes to
            // the callback. Unlike sendC2CGift, this does not update the cached balance in
            // UserInfoManager.
            val bean = repo.getUserBalance(UserInfoManager.instance.loginToken)!!
            lifeCircleCallBack.onSuccess(bean)
        })
    }

    // 通知当前选择的礼物
    @SuppressLint("CheckResult")
    fun selectGift(item: GiftItemBean) {
        // setValue must run on the main thread, and it notifies the active observers of
        // giftLiveData right away.
        giftLiveData.setValue(item)
    }

}
