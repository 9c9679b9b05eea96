package com.quararen.base.been

/**
 * Gson-mapped answer of the server.
 */
class PkSyncTimeBean {
    var time: Long = 0L
}
