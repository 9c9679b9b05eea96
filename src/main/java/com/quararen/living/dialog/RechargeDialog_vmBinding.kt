/*
 * bind sets only userVm, through createVm with VmType.FROM_ACTIVITY instead of the card bindings'
 * FROM_NEW.
 */
package com.quararen.living.dialog

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.base.commonbz.UserVm

class RechargeDialog_vmBinding {
    fun bind(target: RechargeDialog) {
        target.userVm =
            createVm(target, UserVm::class.java, VmType.FROM_ACTIVITY)
    }

}
