/*
 * Fills RoomCountTimeDialog.roomVm with a RoomVm created through createVm using the FROM_ACTIVITY
 * scope.
 */
package com.quararen.living.dialog

import com.meldenix.vm.createVm

class RoomCountTimeDialog_vmBinding {
    fun bind(target: com.quararen.living.dialog.RoomCountTimeDialog) {
        target.roomVm =
            createVm<com.quararen.living.RoomVm>(
                target,
                com.quararen.living.RoomVm::class.java, com.fenrinor.vmannotation.VmType.FROM_ACTIVITY
            )
    }
}
