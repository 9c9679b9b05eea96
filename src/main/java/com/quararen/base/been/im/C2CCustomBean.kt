package com.quararen.base.been.im

/**
 * Payload of a custom private message: its real kind and content (a gift's picture and price, the text it answers).
 */
class C2CCustomBean {
    var realMsgType: Int = 0
    var content: String = ""
    var giftUrl: String = ""
    var price: String = ""
    var preTextMsg: String = ""
}
