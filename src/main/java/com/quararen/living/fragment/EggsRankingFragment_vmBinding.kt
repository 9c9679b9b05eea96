/*
 * Fills the fragment's smashEggVm field with the SmashEggVm that createVm returns with
 * VmType.FROM_NEW.
 */
package com.quararen.living.fragment

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.living.SmashEggVm

public class EggsRankingFragment_vmBinding {

    public fun bind(target: EggsRankingFragment) {

        target.smashEggVm = createVm(target, SmashEggVm::class.java, VmType.FROM_NEW)
    }
}
