/*
 * Assigns luckRankVm a new LuckRankVm through createVm with VmType.FROM_NEW; bind must run before
 * initViewData reads that lateinit field.
 */
package com.quararen.living.fragment

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.living.LuckRankVm

class LuckRankingFragment_vmBinding {

    fun bind(target:LuckRankingFragment) {
      target.luckRankVm=createVm(target,LuckRankVm::class.java, VmType.FROM_NEW)

    }
}
