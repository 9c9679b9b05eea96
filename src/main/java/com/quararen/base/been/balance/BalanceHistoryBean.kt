package com.quararen.base.been.balance

/**
 * Gson-mapped answer of the server.
 */
class BalanceHistoryBean {
    var list: ArrayList<IncomeHistoryBean> = ArrayList()
}
