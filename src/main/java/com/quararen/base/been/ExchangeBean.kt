package com.quararen.base.been

/**
 * The gifts that egg fragments can be exchanged for.
 */
class ExchangeBean {
    /** The user's fragments. */
    var fragment: Int = 0
    var list: ArrayList<ListBean> = ArrayList()

    class ListBean {
        var id: Int = 0
        var name: String = ""
        var icon: String = ""
        var price: Int = 0
        var fragment: Int = 0
        var type: Int = 0
        var desc: String = ""
        var select: Boolean = false
    }
}
