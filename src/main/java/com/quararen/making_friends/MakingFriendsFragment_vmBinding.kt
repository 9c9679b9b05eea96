/*
 * Gives the fragment's vm field a MakingFriendsVm made by createVm using VmType.FROM_NEW.
 */
package com.quararen.making_friends

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm

class MakingFriendsFragment_vmBinding {
    fun bind(target: MakingFriendsFragment) {
        target.vm = target.createVm(MakingFriendsVm::class.java, VmType.FROM_NEW)
    }
}
