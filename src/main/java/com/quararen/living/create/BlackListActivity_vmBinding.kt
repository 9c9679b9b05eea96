/*
 * Fills BlackListActivity.createRoomVm through createVm; run bind before any use.
 */
package com.quararen.living.create

import com.meldenix.vm.createVm

class BlackListActivity_vmBinding {
    fun bind(target: BlackListActivity) {
        target.createRoomVm =
            target.createVm(CreateRoomVm::class.java)
    }

}
