/*
 * Base ViewModel for a room channel that receives room status and RTC engine callbacks from
 * AudioRoomManager from construction until onCleared. On a session change or a resume from the
 * minimized window, it registers its IM listener if that is not yet done and calls
 * monitorImAction. It then points the listener at the session's IM group and large IM group.
 * onCleared unregisters the listener and both callbacks.
 */
package com.fenrinor.asbroom.audiolive

import android.app.Application
import android.os.Bundle
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatusMonitor
import com.meldenix.vm.BaseViewModel
import com.quararen.im.parser.ImActionMsgListener

abstract class AbsChannelVm(application: Application, bundle: Bundle?) :
    BaseViewModel(application), RoomStatusMonitor , KdRtcEnginRoomCallBack{

    val channeMsgMonitor = ImActionMsgListener()

    init {
        // 添加房间状态监听
        AudioRoomManager.addMonitor(this)
        // 添加房间引擎状态监听
        AudioRoomManager.registEngineCallBack(this, true)
    }

    override fun onCleared() {
        super.onCleared()
        channeMsgMonitor.unregister()
        AudioRoomManager.removeMonitor(this)
        AudioRoomManager.registEngineCallBack(this, false)
    }

    // 监听IM消息
    abstract fun monitorImAction()

    override fun onCloseRoom() {
    }

    override fun onMinimizeWindow() {
    }

    override fun onResumeFromMin(roomSession: RoomSession) {
        // Checking registered means monitorImAction runs only when the listener was not yet
        // registered, so handlers are not set up twice.
        if (!channeMsgMonitor.registered) {
            channeMsgMonitor.register()
            monitorImAction()
        }
        // The group ids are updated on every call, so the listener follows whichever room is
        // current.
        channeMsgMonitor.groupId = roomSession.imGroupId
        channeMsgMonitor.alternateGroupId = roomSession.bigImGroupId
    }

    override fun onRoomSessionChange(roomSession: RoomSession) {
        if (!channeMsgMonitor.registered) {
            channeMsgMonitor.register()
            monitorImAction()
        }
        channeMsgMonitor.groupId = roomSession.imGroupId
        channeMsgMonitor.alternateGroupId = roomSession.bigImGroupId
    }
}
