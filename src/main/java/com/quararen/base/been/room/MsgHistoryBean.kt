package com.quararen.base.been.room

import com.quararen.base.been.im.MsgBean

/**
 * Gson-mapped answer of the server.
 */
class MsgHistoryBean {
    var list: ArrayList<MsgBean> = ArrayList()
}
