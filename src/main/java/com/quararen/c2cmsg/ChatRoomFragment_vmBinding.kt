/*
 * Creates a new GroupChatViewModel through createVm with FROM_NEW and assigns it to the given
 * ChatRoomFragment's viewModel.
 */
package com.quararen.c2cmsg

class ChatRoomFragment_vmBinding {

    fun bind(target: com.quararen.c2cmsg.ChatRoomFragment) {
        val vm =
            com.meldenix.vm.createVm(target, com.quararen.c2cmsg.viewModel.GroupChatViewModel::class.java, com.fenrinor.vmannotation.VmType.FROM_NEW)
        target.viewModel = vm
    }

}
