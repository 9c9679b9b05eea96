/*
 * Creates a new C2cChatViewModel through createVm with FROM_NEW and assigns it to the given
 * ChatPrivateFragment's viewModel.
 */
package com.quararen.c2cmsg

class ChatPrivateFragment_vmBinding {

    fun bind(target: com.quararen.c2cmsg.ChatPrivateFragment) {
        val vm =
            com.meldenix.vm.createVm(target, com.quararen.c2cmsg.viewModel.C2cChatViewModel::class.java, com.fenrinor.vmannotation.VmType.FROM_NEW)
        target.viewModel = vm
    }

}
