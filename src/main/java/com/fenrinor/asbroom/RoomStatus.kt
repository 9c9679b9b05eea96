package com.fenrinor.asbroom

/**
 * Where the user stands with the current room: none, inside it, or in it behind the floating window.
 */
enum class RoomStatus {
    status_default, //未进房
    status_in_Room, //房间中
    status_min_window, //最小化
}
