package com.quararen.base.been

/**
 * Gson-mapped answer of the server.
 */
class WxPayWayBean {
    var pay_way: Int = 0
}
