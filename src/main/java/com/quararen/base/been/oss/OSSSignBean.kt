/*
 * Holds a numeric code, a message and one string payload, all read-only.
 */
package com.quararen.base.been.oss

data class OSSSignBean(
    val code: Int,
    val msg: String,
    val data: String
)
