/*
 * Message model whose fields start with non-null defaults except toUserInfo and emojiBean, so
 * readers need null checks only for those two.
 */
package com.quararen.base.been.im

import com.quararen.base.been.GiftItemBean
import com.quararen.base.been.MikeBean
import com.quararen.base.been.MsgUserInfo
import com.quararen.base.been.PkInfo
import com.quararen.base.been.UserInfo

open class Msg {
    var type: Int = 0
    var content = ""
    var unique_id: String = ""
    var chatId: String = ""
    var roomId: String = ""
    var time: Long = 0
    var fromUserInfo: UserInfo = UserInfo()
    var toUserInfo: UserInfo? = null
    var RoomInfo = RoomInfoBean()
    var giftBean = GiftItemBean()
    var mikeBean: MikeBean = MikeBean()
    var emojiBean: EmojiItemBean? = null
    var intervalTime: Int = 0

    /**
     * Unlike its neighbours, this reference is fixed at construction and cannot be reassigned.
     */
    val pkInfo: PkInfo = PkInfo()
    var toUsers: List<MsgUserInfo> = ArrayList()//火箭礼物
    /**
     * Read only through is_hat() and written only through set_hat().
     */
    private var is_hat: Int = 0
    //头像框
    var hat_info: HatInfoBean = HatInfoBean()
    fun is_hat(): Int {
        return is_hat
    }

    fun set_hat(is_hat: Int) {
        this.is_hat = is_hat
    }
}
