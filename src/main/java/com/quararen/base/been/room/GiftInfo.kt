package com.quararen.base.been.room

/**
 * A prize of the egg game.
 */
class GiftInfo {
    var icon: String? = null
    var name: String = ""
    var gift_type: Int = 0
    var price: String? = null
    var number: Int = 0
    var send: Int = 0
}
