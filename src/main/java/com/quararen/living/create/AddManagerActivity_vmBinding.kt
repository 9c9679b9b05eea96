package com.quararen.living.create

import com.meldenix.vm.createVm

class AddManagerActivity_vmBinding {
    /**
     * Assigns target.createRoomVm, so bind must run before that field is read.
     */
    fun bind(target: AddManagerActivity) {
        target.createRoomVm =
            target.createVm(CreateRoomVm::class.java)
    }

}
