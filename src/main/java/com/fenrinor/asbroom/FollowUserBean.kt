package com.fenrinor.asbroom

/**
 * The user followed into the room, and by which path.
 */
class FollowUserBean {
    var userId: String = ""
    var userName: String = ""
    var roomFollowPath: RoomFollowPath = RoomFollowPath.FOLLOW_PATH_NO
}
