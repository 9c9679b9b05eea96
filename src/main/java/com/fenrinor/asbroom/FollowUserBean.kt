package com.fenrinor.asbroom

/**
 * The user who was followed into the current room, and how he was found.
 */
class FollowUserBean {
    var userId: String = ""
    var userName: String = ""
    var roomFollowPath: RoomFollowPath = RoomFollowPath.FOLLOW_PATH_NO
}
