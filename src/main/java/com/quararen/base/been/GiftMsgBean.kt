package com.quararen.base.been

/**
 * A lucky-gift message as the lucky-gift animation shows it.
 */
class GiftMsgBean {
    var userId: String = ""
    var toUserId: String = ""
    var nickname: String = ""
    var toUserName: String = ""
    var avter: String = ""
    var giftId: String = ""
    var giftIcon: String = ""
    var giftNum: Int = 0
    var luck_reward_type: Int = 0
    var luck_reward_count: Int = 0
}
