package com.quararen.base.been

/**
 * A wealth or charm level.
 */
class LevelBean {
    var grade: Int = 0
    var exp: Long = 0L
    var next_exp: Long = 0L
}
