/*
 * Gives the dialog a newly created RoomVm; bind must run before roomVm is read.
 */
package com.quararen.living.pk

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.living.RoomVm

public class PkSettingDialog_vmBinding {
  public open fun bind(target: PkSettingDialog) {
    target.roomVm = createVm(target, RoomVm::class.java, VmType.FROM_NEW) as RoomVm
  }

}
