/*
 * Nickname and coin count, defaulting to empty and zero; only nickname is mutable.
 */
package com.quararen.base.been.im

data class CCMLotteryBean(var nickname: String = "", val coin: Int = 0)
