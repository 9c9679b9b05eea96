package com.quararen.base.been

/**
 *
 * 房管list
 *
 */
data class ManagerInfoBean(
        val manager_list: List<ManagerBean>
)
