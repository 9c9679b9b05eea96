/*
 * Gives SmashEggHomeFragment's smashEggVm a SmashEggVm made by createVm with VmType.FROM_NEW.
 */
package com.quararen.living.fragment

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.living.SmashEggVm

class SmashEggHomeFragment_vmBinding{
    fun bind(target:SmashEggHomeFragment){
        target.smashEggVm=createVm(target,SmashEggVm::class.java, VmType.FROM_NEW)
    }
}
