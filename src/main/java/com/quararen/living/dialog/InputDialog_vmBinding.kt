/*
 * Assigns InputDialog.roomVm through createVm with activity scope; must run before roomVm is read.
 */
package com.quararen.living.dialog

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.living.RoomVm

class InputDialog_vmBinding {
    fun bind(target: InputDialog) {
        target.roomVm =
                target.createVm<com.quararen.living.RoomVm>(RoomVm::class.java,VmType.FROM_ACTIVITY)
    }
}
