package com.quararen.base.been

import com.fenrinor.asbroom.RoomSession
import com.quararen.base.been.room.JoinChatBean

/**
 * A voice chat room as the room lists and the room screens hold it: its id, name and online
 * count, the join answer (host info, mics) and the current user's own state in it.
 */
class ChatRoomInfo : RoomSession {
    var room_id: String = ""
    var name: String = ""
    var online_int: Int = 0
    override var imGroupId: String = ""
    var ownInfo: UserInfo = UserInfo()
    var joinChatBean: JoinChatBean = JoinChatBean()
    var micList: ArrayList<UserInfo> = ArrayList()

    /** The room id under the name the room session reads. */
    override val roomId: String
        get() = room_id

    // The room session as the audio room reads it, from the join answer and the user's own state.
    override val meUid: Int
        get() = ownInfo.user_id
    override val hostUid: String
        get() = joinChatBean.host_info?.host_id ?: ""
    override val roomToken: String?
        get() = joinChatBean.agora_token
    override val channelId: String
        get() = joinChatBean.host_info?.channel_id ?: room_id
    override val roomPwd: String
        get() = joinChatBean.host_info?.password ?: ""
    override val bigImGroupId: String = ""
    override val roomType: Int
        get() = joinChatBean.room_type
    override val charmType: Int
        get() = joinChatBean.host_info?.charm_type ?: 0
    override val imGroupName: String
        get() = name
    override val roomCoverImg: String
        get() = joinChatBean.host_info?.backdrop ?: ""
    override var userType: Int = 0
    override var userStatus: Int = 0
    override var pkStatus: Int = 0
    var pkMvp: Int = 0

    override fun setPkMvp(isPkMvp: Int) {
        pkMvp = isPkMvp
    }

    override fun equals(other: Any?): Boolean {
        return other is ChatRoomInfo && other.room_id == room_id
    }

    override fun hashCode(): Int = room_id.hashCode()
}
