package com.quararen.base.been.im

/**
 * A room message announcing a red packet.
 */
class RedPacketMsg : MsgBean() {
    var collection: RedPacketBean? = null
}
