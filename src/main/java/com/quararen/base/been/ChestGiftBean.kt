package com.quararen.base.been

/**
 * Gson-mapped answer of the server.
 */
class ChestGiftBean {
    var list: List<GiftItemBean> = ArrayList()
    var balance: Long = 0
    var mike: String? = null
    var own_mike: String? = null
    var serial_number: Long? = null
    var reward: List<Reward> = ArrayList()

    /** One gift that came out of the chest, with the user who receives it. */
    class Reward {
        var auid = 0
        var face = ""
        var nickname = ""
        var id = 0
        var name = ""
        var animation = ""
        var gift_num = 0
        var img = ""
    }
}
