/*
 * Fills HammerBuyDialog's lateinit smashEggVm with a newly created SmashEggVm instance.
 */
package com.quararen.living.dialog

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.living.SmashEggVm

class HammerBuyDialog_vmBinding {
  fun bind(target: HammerBuyDialog) {
    target.smashEggVm = createVm(target, SmashEggVm::class.java,VmType.FROM_NEW)
  }
}
