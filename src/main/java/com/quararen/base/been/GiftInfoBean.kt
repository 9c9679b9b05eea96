package com.quararen.base.been

/**
 * Gson-mapped answer of the server.
 */
class GiftInfoBean {
    var list: ArrayList<ListBean> = ArrayList()

    class ListBean {
        var uid: String = ""
        var nickname: String = ""
        var avatar: String = ""
    }
}
