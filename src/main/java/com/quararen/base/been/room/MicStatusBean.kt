/*
 * Immutable record of three integer codes plus a required unique_id string.
 */
package com.quararen.base.been.room

data class MicStatusBean(
        /** 麦位类型 */
        val type: Int,
        /** 上麦方式 */
        val way: Int,
        /** 麦位事件 */
        val status: Int,
        val unique_id: String
)
