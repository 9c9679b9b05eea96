package com.quararen.base.been

/**
 * Gson-mapped answer of the server.
 */
class LoveBean {
    var status: Int = 0
}
