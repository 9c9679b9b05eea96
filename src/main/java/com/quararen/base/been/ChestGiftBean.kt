package com.quararen.base.been

/**
 * Gson-mapped answer of the server.
 */
class ChestGiftBean {
    var list: List<GiftItemBean> = ArrayList()
}
