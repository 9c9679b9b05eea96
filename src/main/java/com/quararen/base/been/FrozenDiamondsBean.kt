package com.quararen.base.been

/**
 * Gson-mapped answer of the server.
 */
class FrozenDiamondsBean {
    var diamonds: Long = 0L
}
