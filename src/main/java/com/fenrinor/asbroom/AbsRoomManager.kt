package com.fenrinor.asbroom

/**
 * Holds the current room session, the user's role, the PK state and the room status, and tells the
 * registered monitors of each change.
 */
abstract class AbsRoomManager {

    var roomSession: RoomSession? = null
        @JvmName("currentRoomSession") get
        protected set

    var roleType: RoleType = RoleType.type_room_visitor
        @JvmName("updateRoleType") set

    var pkType: PkType = PkType.status_in_normal
        @JvmName("currentPkType") get

    var roomStatus: RoomStatus = RoomStatus.status_default
        @JvmName("currentRoomStatus") get
        protected set

    private val monitors = arrayListOf<RoomStatusMonitor>()

    fun getRoomSession(): RoomSession? = roomSession

    fun getPkType(): PkType = pkType

    fun getRoomStatus(): RoomStatus = roomStatus

    fun setRoleType(roleType: RoleType) {
        this.roleType = roleType
    }

    fun addMonitor(monitor: RoomStatusMonitor) {
        if (!monitors.contains(monitor)) monitors.add(monitor)
    }

    fun removeMonitor(monitor: RoomStatusMonitor) {
        monitors.remove(monitor)
    }

    open fun disPatchChangeRoom(roomSession: RoomSession) {
        this.roomSession = roomSession
        ArrayList(monitors).forEach { it.onRoomSessionChange(roomSession) }
    }

    protected fun dispatchCreateRoom(roomSession: RoomSession) {
        this.roomSession = roomSession
        roomStatus = RoomStatus.status_in_Room
    }

    protected fun dispatchEnterRoom(roomSession: RoomSession) {
        this.roomSession = roomSession
        roomStatus = RoomStatus.status_in_Room
    }

    protected fun disPatchMinWindow() {
        roomStatus = RoomStatus.status_min_window
        ArrayList(monitors).forEach { it.onMinimizeWindow() }
    }

    fun resumeFromMinWindow(roomSession: RoomSession) {
        this.roomSession = roomSession
        roomStatus = RoomStatus.status_in_Room
        ArrayList(monitors).forEach { it.onResumeFromMin(roomSession) }
    }

    protected fun disPatchCloseRoom() {
        roomSession = null
        roomStatus = RoomStatus.status_default
        pkType = PkType.status_in_normal
        ArrayList(monitors).forEach { it.onCloseRoom() }
    }
}
