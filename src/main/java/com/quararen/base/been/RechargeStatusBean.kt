package com.quararen.base.been

/**
 * Gson-mapped answer of the server.
 */
class RechargeStatusBean {
    var status: Int = 0
}
