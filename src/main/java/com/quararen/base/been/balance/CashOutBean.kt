package com.quararen.base.been.balance

/**
 * Gson-mapped answer of the server.
 */
class CashOutBean {
    var money: String = ""
}
