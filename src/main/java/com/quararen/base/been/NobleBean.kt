package com.quararen.base.been

/**
 * Gson-mapped answer of the server.
 */
class NobleBean {
    var list: ArrayList<GoodsBean> = ArrayList()
}
