package com.quararen.base.been

/**
 * What a failed request left: the server's code (when it answered one), its message and the exception.
 */
class ErrorBean {
    var code: Int = 0
    var msg: String? = null
    var e: Exception? = null
}
