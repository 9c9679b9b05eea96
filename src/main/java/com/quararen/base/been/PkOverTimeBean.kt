package com.quararen.base.been

/**
 * Gson-mapped answer of the server.
 */
class PkOverTimeBean {
    var time: Long = 0L
}
