/*
 * Holds the sender's avatar, name, wealth grade and gender with the text and room of a
 * making-friends message, filled field by field or copied from a room MsgBean.
 */
package com.quararen.base.been

import com.quararen.base.been.im.MsgBean

/**
 * A making-friends message: its sender and the room it was sent from.
 */
class MakeFriendBean() {
    var face: String = ""
    var nickname: String = ""
    var content: String = ""
    var wealth_level: Int = 0
    var gender: Int = 0
    var room_id: String = ""

    constructor(bean: MsgBean) : this() {
        val msg = bean.msg
        // When bean.msg is null every field keeps its empty default, and a missing wealth level
        // gives grade 0.
        if (msg != null) {
            face = msg.fromUserInfo.avatar
            nickname = msg.fromUserInfo.nickname
            content = msg.content
            wealth_level = msg.fromUserInfo.wealth_level?.grade ?: 0
            gender = msg.fromUserInfo.gender
            room_id = msg.roomId
        }
    }
}
