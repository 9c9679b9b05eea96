/*
 * Only time must be given; the three nullable count strings default to "0", icon to empty.
 */
package com.quararen.base.been.room

data class LiveFinishBean(
        var gift_num: String? = "0",
        var gift_price: String? = "0",
        var send_num: String? = "0",
        var time: String,
        var icon: String = ""//房主头像
)
