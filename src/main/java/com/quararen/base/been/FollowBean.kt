package com.quararen.base.been

/**
 * Follow state after a follow call (1 followed) and the lines sent to the room about it.
 */
class FollowBean {
    var is_follow: Int = 0
    var content: Array<String> = arrayOf()
}
