/*
 * Fills the c2CMsgVm and userVm fields of a ConversationFragment, each obtained by calling
 * createVm on the fragment with VmType.FROM_NEW.
 */
package com.quararen.c2cmsg.conversation

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.base.commonbz.UserVm
import com.quararen.c2cmsg.C2CMsgVm

class ConversationFragment_vmBinding {
    fun bind(target: ConversationFragment) {
        target.c2CMsgVm = target.createVm(C2CMsgVm::class.java, VmType.FROM_NEW)
        target.userVm = target.createVm(UserVm::class.java, VmType.FROM_NEW)
    }
}
