package com.quararen.base.been

/**
 * A page of a room's blocked users.
 */
class BlackUserBean {
    var list: ArrayList<ListBean> = ArrayList()

    class ListBean {
        var uid: String = ""
        var avatar: String = ""
        var nickname: String = ""
        var is_black: Int = 0
    }
}
