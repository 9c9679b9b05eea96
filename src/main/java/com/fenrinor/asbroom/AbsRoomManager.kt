package com.fenrinor.asbroom

/**
 * Holds the current room, the user's role and PK state in it, and tells the registered
 * RoomStatusMonitors about each change of room.
 */
abstract class AbsRoomManager {

    var roomSession: RoomSession? = null

    var roomStatus = RoomStatus.status_default

    var roleType = RoleType.type_room_visitor

    var pkType = PkType.status_in_normal

    private val monitors = arrayListOf<RoomStatusMonitor>()

    fun addMonitor(monitor: RoomStatusMonitor) {
        if (!monitors.contains(monitor)) {
            monitors.add(monitor)
        }
    }

    fun removeMonitor(monitor: RoomStatusMonitor) {
        monitors.remove(monitor)
    }

    /**
     * A new room is chosen: it becomes the current one and each monitor joins it.
     */
    open fun disPatchChangeRoom(roomSession: RoomSession) {
        this.roomSession = roomSession
        roomStatus = RoomStatus.status_in_Room
        ArrayList(monitors).forEach { it.onRoomSessionChange(roomSession) }
    }

    fun dispatchCreateRoom(roomSession: RoomSession) {
        this.roomSession = roomSession
        roomStatus = RoomStatus.status_in_Room
    }

    fun dispatchEnterRoom(roomSession: RoomSession) {
        this.roomSession = roomSession
        roomStatus = RoomStatus.status_in_Room
    }

    /**
     * The minimized room is opened again without leaving its channel.
     */
    fun resumeFromMinWindow(roomSession: RoomSession) {
        this.roomSession = roomSession
        roomStatus = RoomStatus.status_in_Room
        ArrayList(monitors).forEach { it.onResumeFromMin(roomSession) }
    }

    fun disPatchMinWindow() {
        roomStatus = RoomStatus.status_min_window
        ArrayList(monitors).forEach { it.onMinimizeWindow() }
    }

    fun disPatchCloseRoom() {
        roomSession = null
        roomStatus = RoomStatus.status_default
        pkType = PkType.status_in_normal
        ArrayList(monitors).forEach { it.onCloseRoom() }
    }
}
