package com.quararen.base.been.room

/**
 * The egg game's start state: price, hammers, balance and the latest wins.
 */
class EggIndexBean {
    var price: Int = 0
    var hammer: Int = 0
    var head_frame: String = ""
    var balance: Long = 0L
    var record: List<RecordItem> = ArrayList()

    class RecordItem {
        var nickname: String = ""
        var gift_name: String = ""
        var gift_number: Int = 0
    }
}
