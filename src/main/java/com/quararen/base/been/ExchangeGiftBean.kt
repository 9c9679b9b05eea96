package com.quararen.base.been

/**
 * The gift an exchange gave.
 */
class ExchangeGiftBean {
    var name: String = ""
    var type: Int = 0
    var number: Int = 0
    var icon: String = ""
    var price: Int = 0
    var desc: String = ""
    /** The user's fragments left after the exchange. */
    var fragment: Int = 0
}
