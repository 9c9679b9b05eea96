package com.quararen.base.been

/**
 * Envelope of an encrypted answer: code, msg and data, where data is the encrypted payload
 * string that the converter decrypts before parsing.
 */
class HttpResPonseMsg {
    var code: Int = 0
    var msg: String? = null
    var data: String? = null

    fun isSuccess(): Boolean = code == HttpResPonseBeen.SUCCESS_CODE
}
