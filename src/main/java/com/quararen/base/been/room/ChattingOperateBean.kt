/*
 * Mutable entry of integer icon, title and type, with an apply-notice flag that defaults to false.
 */
package com.quararen.base.been.room

data class ChattingOperateBean(
    var icon: Int,
    var title: String,
    var type: Int,
    var isShowApplyNotice: Boolean = false
)
