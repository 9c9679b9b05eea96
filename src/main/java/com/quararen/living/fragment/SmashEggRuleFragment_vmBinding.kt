/*
 * Fills SmashEggRuleFragment.smashEggVm through createVm with VmType.FROM_PARENT, reusing the
 * parent's SmashEggVm.
 */
package com.quararen.living.fragment

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.living.SmashEggVm

class SmashEggRuleFragment_vmBinding {

    fun bind(target: SmashEggRuleFragment) {
        target.smashEggVm = target.createVm(SmashEggVm::class.java, VmType.FROM_PARENT)
    }
}
