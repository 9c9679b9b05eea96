/*
 * Fills SmashEggJackpotFragment.smashEggVm with a freshly created SmashEggVm via createVm and
 * VmType.FROM_NEW.
 */
package com.quararen.living.fragment

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.living.SmashEggVm

class SmashEggJackpotFragment_vmBinding {

    fun bind(target: SmashEggJackpotFragment) {
        target.smashEggVm = target.createVm(SmashEggVm::class.java, VmType.FROM_NEW)
    }
}
