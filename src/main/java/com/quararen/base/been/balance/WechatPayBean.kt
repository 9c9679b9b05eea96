/*
 * Holds the order fields of a WeChat payment, all strings, with their signature.
 */
package com.quararen.base.been.balance

/**
 * Gson-mapped answer of the server.
 */
class WechatPayBean {
    var appid: String = ""
    var partnerid: String = ""
    var prepayid: String = ""
    var noncestr: String = ""
    var timestamp: String = ""
    var sign: String = ""
}
