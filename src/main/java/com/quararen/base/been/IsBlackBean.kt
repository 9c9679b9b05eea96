package com.quararen.base.been

/**
 * Whether the peer is blocked (1).
 */
class IsBlackBean {
    var black: Int = 0
}
