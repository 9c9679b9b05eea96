package com.quararen.base.been.room

/**
 * Gson-mapped answer of the server.
 */
class PersonRoomItemBean {
    var room_id: String = ""
    var name: String = ""
    var avatar: String = ""
    var online_num: Int = 0
}
