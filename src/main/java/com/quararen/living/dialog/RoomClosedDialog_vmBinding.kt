/*
 * Sets RoomClosedDialog's roomListVm to a new RoomListVm obtained from createVm with
 * VmType.FROM_NEW and the dialog as target.
 */
package com.quararen.living.dialog

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.base.commonbz.RoomListVm

/**
 * 以下代码为自动生成 请勿删除
 * vm 自动注入
 */
class RoomClosedDialog_vmBinding {
    fun bind(target: RoomClosedDialog) {
        target.roomListVm = createVm<RoomListVm>(target, RoomListVm::class.java, VmType.FROM_NEW)
    }
}
