package com.quararen.base.been.room

/**
 * Result of grabbing a red packet.
 */
class GotRedPacketBean {
    var got: Boolean = false
    var diamonds: Int = 0
}
