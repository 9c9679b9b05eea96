package com.quararen.base.been

/**
 * Gson-mapped answer of the server.
 */
class GiftHistoryBean {
    var list: ArrayList<GiftItemBean> = ArrayList()
}
