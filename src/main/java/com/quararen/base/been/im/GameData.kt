package com.quararen.base.been.im

/**
 * Every field has a default, so a no-argument instance can be built.
 */
data class GameData(
        /*是否抽中*/
        var flag: String = "",
        /*抽中的缠绵种类*/
        var kind: String = "",
        /*抽中的 缠绵种类剩余数量*/
        var kind_total: Int = 0,
        /*拥有总的缠绵数量*/
        var own_total: Int = 0,
        /*缠绵碎片*/
        var fragment: Int = 0,
        /*奖券数量*/
        var ticket: Int = 0
)
