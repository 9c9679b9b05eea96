package com.quararen.base.been

/**
 * Gson-mapped answer of the server.
 */
class FriendsBean {
    var list: ArrayList<UserInfo> = ArrayList()
}
