package com.quararen.living.create

import com.meldenix.vm.createVm

class AddManagerActivity_vmBinding {
    /**
     * Assigns target.liveManageVm, so bind must run before that field is read.
     */
    fun bind(target: AddManagerActivity) {
        target.liveManageVm =
            target.createVm(CreateRoomVm::class.java)
    }

}
