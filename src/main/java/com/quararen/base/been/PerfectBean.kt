package com.quararen.base.been

/**
 * Gson-mapped answer of the server.
 */
class PerfectBean {
    var status: Int = 0
}
