/*
 * Immutable prize entry; price and gift_type default to zero and single to "0.0%" as text.
 */
package com.quararen.base.been.room

data class JackpotBean(
        val icon: String,
        val name: String,
        /** 金额 */
        val price: Int = 0,
        /** 礼物爆率 */
        val single: String = "0.0%",
        /** 礼物类型 */
        val gift_type: Int = 0
)
