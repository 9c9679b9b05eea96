/*
 * Generated binding that sets the target's rankVm to createVm(target, RankVm::class.java,
 * VmType.FROM_NEW).
 */
package com.quararen.living.fragment

import com.fenrinor.vmannotation.VmType
import com.quararen.living.RankVm

class HeartPkRankFragment_vmBinding {
    fun bind(target: HeartPkRankFragment) {
        target.rankVm = com.meldenix.vm.createVm(
            target, RankVm::class.java, VmType.FROM_NEW)
    }
}
