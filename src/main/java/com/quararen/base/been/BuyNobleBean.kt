package com.quararen.base.been

/**
 * Gson-mapped answer of the server.
 */
class BuyNobleBean {
    var msg: String = ""
}
