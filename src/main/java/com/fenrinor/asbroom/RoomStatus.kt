package com.fenrinor.asbroom

/**
 * Where the current room stands: none, open on screen, or kept running in the minimized window.
 */
enum class RoomStatus {
    status_default,
    status_in_Room,
    status_min_window,
}
