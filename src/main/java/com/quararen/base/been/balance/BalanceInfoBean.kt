package com.quararen.base.been.balance

/**
 * Gson-mapped answer of the server.
 */
class BalanceInfoBean {
    var balance: Long = 0L
    var earnings: Long = 0L
}
