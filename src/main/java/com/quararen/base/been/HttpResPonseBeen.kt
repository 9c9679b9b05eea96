package com.quararen.base.been

/**
 * Envelope of a plain (not encrypted) answer: code, msg and data of type T. The back end
 * answers code 200 on success, like RenovaceBean; other codes (1001 login expired, ...) are errors.
 */
class HttpResPonseBeen<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null

    fun isSuccess(): Boolean = code == SUCCESS_CODE

    companion object {
        const val SUCCESS_CODE = 200
    }
}
