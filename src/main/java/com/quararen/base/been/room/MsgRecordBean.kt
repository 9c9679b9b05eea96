/*
 * Every field has a default, so it can be built with no arguments.
 */
package com.quararen.base.been.room

data class MsgRecordBean(
        var nickname: String = "",
        var gift_name: String = "",
        var gift_number: Int = 0
)
