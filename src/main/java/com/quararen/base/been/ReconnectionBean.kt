/*
 * Groups a type code, a unique_id and a password as one immutable value.
 */
package com.quararen.base.been

data class ReconnectionBean(
    val type: Int,
    val unique_id: String,
    val password: String
)
