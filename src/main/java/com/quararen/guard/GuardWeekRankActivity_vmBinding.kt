/*
 * Sets GuardWeekRankActivity's guardVm through createVm, using GuardActivity's view model type.
 */
package com.quararen.guard

import com.meldenix.vm.createVm

class GuardWeekRankActivity_vmBinding {
    fun bind(target: GuardWeekRankActivity) {
        target.guardVm = createVm(target, GuardVm::class.java)
    }
}
