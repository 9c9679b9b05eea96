/*
 * Immutable record entry; create_time must be passed, while price and number default to the
 * strings "0" and "1".
 */
package com.quararen.base.been.room

data class RecordBean(
    val name: String = "",
    val icon: String = "",
    val price: String = "0",
    val number: String = "1",
    val create_time: String,
    val gift_type: Int = 0
)
