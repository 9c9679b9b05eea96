package com.quararen.base.been

/**
 * Gson-mapped answer of the server.
 */
class SearchItemBean {
    var list: ArrayList<UserInfo> = ArrayList()
}
