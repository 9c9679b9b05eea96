package com.quararen.base.been

/**
 * Gson-mapped answer of the server.
 */
class HeartbeatListBean {
    var list: ArrayList<UserInfo> = ArrayList()
}
