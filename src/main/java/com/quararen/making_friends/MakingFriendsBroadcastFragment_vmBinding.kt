/*
 * Assigns the fragment's vm a new MakingFriendsVm created through createVm with VmType.FROM_NEW.
 */
package com.quararen.making_friends

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm

class MakingFriendsBroadcastFragment_vmBinding {
    fun bind(target: MakingFriendsBroadcastFragment) {
        target.vm = target.createVm(MakingFriendsVm::class.java, VmType.FROM_NEW)
    }
}
