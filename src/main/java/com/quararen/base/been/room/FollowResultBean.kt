package com.quararen.base.been.room

/**
 * Gson-mapped answer of the server.
 */
class FollowResultBean {
    var is_follow: Int = 0
}
