/*
 * Fills the dialog's roomVm and userVm fields in bind, getting each from createVm with the dialog
 * itself and VmType.FROM_NEW.
 */
package com.quararen.living.dialog

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.base.commonbz.UserVm
import com.quararen.living.RoomVm

class NewUserCardDialog_vmBinding {
    fun bind(target: NewUserCardDialog) {
        target.roomVm =
            createVm(target, RoomVm::class.java, VmType.FROM_NEW)
        target.userVm =
            createVm(target, UserVm::class.java, VmType.FROM_NEW)
    }

}
