/*
 * Fills RoomTopicDialog's createRoomVm with a CreateRoomVm from createVm in activity scope,
 * matching its @vm annotation.
 */
package com.quararen.living.dialog

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.living.create.CreateRoomVm

/**
 *  Injects the view models of com.quararen.living.dialog.RoomTopicDialog
 */
internal class RoomTopicDialog_vmBinding {

    fun bind(target: RoomTopicDialog) {
        target.createRoomVm = createVm(target, CreateRoomVm::class.java, VmType.FROM_ACTIVITY)
    }
}
