/*
 * Sets GuardActivity's lateinit guardVm through createVm; bind must run before any use.
 */
package com.quararen.guard

import com.meldenix.vm.createVm

class GuardActivity_vmBinding {
    fun bind(target: GuardActivity) {
        target.guardVm = createVm(target, GuardVm::class.java)
    }
}
