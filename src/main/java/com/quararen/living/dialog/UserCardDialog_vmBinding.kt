/*
 * Assigns UserCardDialog's roomVm and userVm, each obtained through createVm with VmType.FROM_NEW,
 * and must run before the dialog reads either field.
 */
package com.quararen.living.dialog

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.base.commonbz.UserVm
import com.quararen.living.RoomVm

/**
 *  Injects the view models of com.quararen.living.dialog.UserCardDialog
 */
internal class UserCardDialog_vmBinding {

    fun bind(target: UserCardDialog) {
        target.roomVm = createVm(target, RoomVm::class.java, VmType.FROM_NEW)
        target.userVm = createVm(target, UserVm::class.java, VmType.FROM_NEW)
    }
}
