/*
 * Fills the activity's makingFriendsVm field using createVm with the activity.
 */
package com.quararen.making_friends

import com.meldenix.vm.createVm

class MakingFriendsActivity_vmBinding {
  fun bind(target: MakingFriendsActivity){
    target.makingFriendsVm = createVm(target,MakingFriendsVm::class.java)
  }
}
