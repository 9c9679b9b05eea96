/*
 * Sets LuckRecordDialog's luckRecordVm through createVm with VmType.FROM_NEW; it must run before
 * the dialog uses that field.
 */
package com.quararen.living.dialog

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.living.LuckRecordVm

class LuckRecordDialog_vmBinding {
    public fun bind(target: LuckRecordDialog): Unit {
        target.luckRecordVm = target.createVm(LuckRecordVm::class.java, VmType.FROM_NEW)
    }
}
