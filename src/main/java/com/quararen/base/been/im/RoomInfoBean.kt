package com.quararen.base.been.im

/**
 * The room a broadcast message comes from.
 */
class RoomInfoBean {
    var roomId: String = ""
    var roomName: String = ""
}
