package com.quararen.base.been.room

/**
 * An egg ranking entry.
 */
class EggRankBean {
    var face: String = ""
    var nickname: String = ""
    var price: Int = 0
}
