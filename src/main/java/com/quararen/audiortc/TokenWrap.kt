/*
 * Carries an optional string token and an optional raw authentication buffer, both nullable.
 */
package com.quararen.audiortc

class TokenWrap(val token: String? = null, val authBuffer: ByteArray? = null)
