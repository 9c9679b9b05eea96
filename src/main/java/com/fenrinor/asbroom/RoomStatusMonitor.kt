package com.fenrinor.asbroom

/**
 * Told by AbsRoomManager whenever the current room changes state.
 */
interface RoomStatusMonitor {
    fun onRoomSessionChange(roomSession: RoomSession)
    fun onResumeFromMin(roomSession: RoomSession) {}
    fun onMinimizeWindow()
    fun onCloseRoom()
}
