/*
 * Fills the target dialog's exchangeCoinVm with a new ExchangeCoinVm made by createVm using
 * VmType.FROM_NEW.
 */
package com.quararen.living.dialog

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.living.ExchangeCoinVm

class ExchageDialogDialog_vmBinding {
    fun bind(target:ExchageDialogDialog) {
        target.exchangeCoinVm = createVm(target, ExchangeCoinVm::class.java, VmType.FROM_NEW)
    }
}
