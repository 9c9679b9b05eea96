/*
 * Base view model that registers itself with AudioRoomManager as a room monitor and engine
 * callback when built, and removes both registrations in onCleared. Room session events are sent
 * to the abstract afterRoomSessionChange with the current role, a from-minimized flag and a block.
 * For a new session, the block joins the channel as creator or member. For a resume from a
 * minimized window, the block does nothing. The block runs only if the subclass calls it.
 */
package com.fenrinor.asbroom.audiolive

import android.app.Application
import android.os.Bundle
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatusMonitor
import com.meldenix.vm.BaseViewModel

/**
 * 房间 ViewModel 基类
 * 创建时向 AudioRoomManager 注册房间监听和声网回调，销毁时取消注册
 */
abstract class AbsRoomVm(application: Application, bundle: Bundle?) : BaseViewModel(application), RoomStatusMonitor,
    KdRtcEnginRoomCallBack {

    init {
        AudioRoomManager.addMonitor(this)
        // The true flag registers; onCleared passes false with the same instance to undo it.
        AudioRoomManager.registEngineCallBack(this, true)
    }

    override fun onCleared() {
        super.onCleared()
        AudioRoomManager.registEngineCallBack(this, false)
        AudioRoomManager.removeMonitor(this)
    }

    /**
     * Resuming from minimized passes isFromMin true and an empty block, so no channel join is
     * attempted.
     */
    final override fun onResumeFromMin(roomSession: RoomSession) {
        afterRoomSessionChange(AudioRoomManager.roleType, true, roomSession) {

        }
    }


    final override fun onRoomSessionChange(roomSession: RoomSession) {
        afterRoomSessionChange(AudioRoomManager.roleType, false, roomSession) {
            // The role is read again here, when the block runs, rather than taken from the
            // roleType argument.
            if (AudioRoomManager.roleType == RoleType.type_room_owner) {
                // A false return from createRoom or enterRoom shows a retry toast; nothing else is
                // rolled back.
                if (AudioRoomManager.createRoom(roomSession).not()) {
                    toast("声网加入频道失败，请重新加入")
                }
            } else {
                if (AudioRoomManager.enterRoom(roomSession).not()) {
                    toast("声网加入频道失败，请重新加入")
                }
            }
        }
    }


    override fun onCloseRoom() {

    }

    override fun onMinimizeWindow() {

    }


    abstract fun afterRoomSessionChange(
        roleType: RoleType,
        isFromMin: Boolean,
        roomSession: RoomSession,
        block: (Boolean) -> Unit
    )

}
