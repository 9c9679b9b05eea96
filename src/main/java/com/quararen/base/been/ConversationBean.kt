package com.quararen.base.been

import org.litepal.crud.LitePalSupport

/**
 * A private conversation as the list shows it: the peer (id, IM identifier, name, avatar, sex), the last message and its time, the unread count and whether the peer follows back (relation 1).
 */
class ConversationBean : LitePalSupport() {
    var user_id: String = ""
    var identifier: String = ""
    var nickname: String = ""
    var face: String = ""
    var gender: Int = 0
    var isRobot: Int = 0
    var relation: Int = 0
    var time: Long = 0L
    var content: String = ""
    var unReadNum: Int = 0
    var level: Int = 0
}
