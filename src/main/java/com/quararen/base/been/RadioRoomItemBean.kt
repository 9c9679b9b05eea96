package com.quararen.base.been

/**
 * A radio room of the room lists.
 */
class RadioRoomItemBean {
    var chat_room_id: String = ""
    var chat_room_name: String = ""
    var chat_online_num: Int = 0
    var chat_room_img: String = ""
}
