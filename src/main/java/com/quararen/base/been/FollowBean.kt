package com.quararen.base.been

/**
 * Follow state after a follow call (1 followed) and the greeting sent to the followed user.
 */
class FollowBean {
    var is_follow: Int = 0
    var content: String = ""
}
