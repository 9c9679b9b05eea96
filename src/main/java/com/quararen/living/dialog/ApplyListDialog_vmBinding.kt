/*
 * Fills the dialog's roomVm through createVm with activity scope, matching the field's vm
 * annotation.
 */
package com.quararen.living.dialog

import com.fenrinor.vmannotation.VmType
import com.quararen.living.RoomVm

/**
 *
 * 详见[vm]
 */
class ApplyListDialog_vmBinding {
 fun bind(target: ApplyListDialog){
  target.roomVm = com.meldenix.vm.createVm(target, RoomVm::class.java,VmType.FROM_ACTIVITY)
 }
}
