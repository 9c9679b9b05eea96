/*
 * Assigns the fragment's c2cMsgVm a view model made by createVm with VmType.FROM_NEW.
 */
package com.quararen.c2cmsg

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm

class MsgChatListFragment_vmBinding {

    fun bind(target: MsgChatListFragment) {
        target.c2cMsgVm = createVm(target, C2CMsgVm::class.java, VmType.FROM_NEW)
    }

}
