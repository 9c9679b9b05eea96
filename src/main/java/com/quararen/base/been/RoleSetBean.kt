package com.quararen.base.been

/**
 * 房管类实体
 *
 * */
data class RoleSetBean(
    val user_role: Int
)
