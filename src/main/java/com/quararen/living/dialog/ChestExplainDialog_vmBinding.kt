/*
 * Fills the @vm field of ChestExplainDialog with a ChestExplainVm made by createVm with
 * VmType.FROM_NEW.
 */
package com.quararen.living.dialog

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.living.ChestExplainVm

class ChestExplainDialog_vmBinding {
    fun bind(target: ChestExplainDialog) {
        target.chestExplainVm = createVm(target, ChestExplainVm::class.java, VmType.FROM_NEW)
    }
}
