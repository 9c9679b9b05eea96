package com.quararen.base.been

/**
 * Immutable pair; a new instance is needed to move pages.
 */
data class PageNextNum(
    val current: Int,//当前页
    val last: Int //下一页
)
