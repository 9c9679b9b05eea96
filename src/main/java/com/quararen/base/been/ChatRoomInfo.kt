package com.quararen.base.been

import com.quararen.base.been.room.JoinChatBean

/**
 * A voice chat room as the room lists and the room screens hold it: its id, name and online
 * count, the join answer (host info, mics) and the current user's own state in it.
 */
class ChatRoomInfo {
    var room_id: String = ""
    var name: String = ""
    var online_int: Int = 0
    var imGroupId: String = ""
    var ownInfo: com.quararen.base.been.room.RoomUserInfo = com.quararen.base.been.room.RoomUserInfo()
    var joinChatBean: JoinChatBean = JoinChatBean()
    var micList: ArrayList<UserInfo> = ArrayList()

    /** The room id under the name the room session reads. */
    val roomId: String
        get() = room_id

    override fun equals(other: Any?): Boolean {
        return other is ChatRoomInfo && other.room_id == room_id
    }

    override fun hashCode(): Int = room_id.hashCode()
}
