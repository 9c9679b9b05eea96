package com.quararen.base.been

import com.fenrinor.asbroom.RoomSession
import com.quararen.base.been.room.JoinChatBean
import com.quararen.base.config.EnvironmentConfig

/**
 * A voice chat room as the room lists and the room screens hold it: its id, name and online
 * count, the join answer (host info, mics) and the current user's own state in it.
 */
class ChatRoomInfo : RoomSession {
    var room_id: String = ""
    var name: String = ""
    var online_int: Int = 0
    var ownInfo: com.quararen.base.been.room.RoomUserInfo = com.quararen.base.been.room.RoomUserInfo()
    var joinChatBean: JoinChatBean = JoinChatBean()
    var micList: ArrayList<UserInfo> = ArrayList()

    /** The room id under the name the room session reads. */
    override val roomId: String
        get() = room_id

    // The room session, read from the user's own info and the join answer.
    override val meUid: Int get() = com.quararen.base.helper.UserInfoManager.uid.toIntOrNull() ?: 0
    override val hostUid: String get() = joinChatBean.host_info?.host_id ?: ""
    override val roomToken: String? get() = joinChatBean.agora_token
    override val channelId: String get() = joinChatBean.host_info?.channel_id ?: room_id
    override val roomPwd: String get() = joinChatBean.host_info?.password ?: ""
    /** The room's IM group, as the room's messages name it (MsgBean.getImGroupId): the prefix and the room id. */
    override val imGroupId: String get() = EnvironmentConfig.getInstance().developBean.prefix + room_id
    override val bigImGroupId: String get() = EnvironmentConfig.getInstance().developBean.imBigGroupID
    override val roomType: Int get() = joinChatBean.room_type
    override val charmType: Int get() = joinChatBean.host_info?.charm_type ?: 0
    override val imGroupName: String get() = name
    override val roomCoverImg: String get() = joinChatBean.host_info?.backdrop ?: ""
    override var userType: Int = 0
    override var userStatus: Int = 0
    override var pkStatus: Int = 0
    var pkMvpFlag: Int = 0

    override fun setPkMvp(isPkMvp: Int) {
        pkMvpFlag = isPkMvp
    }

    override fun equals(other: Any?): Boolean {
        return other is ChatRoomInfo && other.room_id == room_id
    }

    override fun hashCode(): Int = room_id.hashCode()
}
