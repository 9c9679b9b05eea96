package com.fenrinor.asbroom

/**
 * Told by AbsRoomManager when the room changes, closes, is minimised or comes back from the window.
 */
interface RoomStatusMonitor {

    fun onRoomSessionChange(roomSession: RoomSession)

    fun onResumeFromMin(roomSession: RoomSession) {}

    fun onMinimizeWindow()

    fun onCloseRoom()
}
