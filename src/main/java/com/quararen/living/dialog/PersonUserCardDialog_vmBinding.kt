/*
 * Like the NewUserCardDialog binding, bind sets roomVm and userVm on a PersonUserCardDialog, each
 * through createVm with the dialog and VmType.FROM_NEW.
 */
package com.quararen.living.dialog

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.base.commonbz.UserVm
import com.quararen.living.RoomVm

class PersonUserCardDialog_vmBinding {
    fun bind(target: PersonUserCardDialog) {
        target.roomVm =
            createVm(target, RoomVm::class.java, VmType.FROM_NEW)
        target.userVm =
            createVm(target, UserVm::class.java, VmType.FROM_NEW)
    }

}
