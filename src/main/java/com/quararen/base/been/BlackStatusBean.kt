package com.quararen.base.been

/**
 * Whether the peer may be written to (status 0) and the message telling why not.
 */
class BlackStatusBean {
    var status: Int = 0
    var msg: String = ""
}
