/*
 * Assigns a GuardRankFragment's guardVm and roomVm, each created by createVm for that fragment
 * with VmType.FROM_NEW.
 */
package com.quararen.living.fragment

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.guard.GuardVm
import com.quararen.living.RoomVm

class GuardRankFragment_vmBinding {
    fun bind(target:GuardRankFragment){
        target.guardVm = createVm(target, GuardVm::class.java, VmType.FROM_NEW)
        target.roomVm = createVm(target, RoomVm::class.java, VmType.FROM_NEW)
    }

}
