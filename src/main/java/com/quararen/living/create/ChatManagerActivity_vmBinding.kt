/*
 * Fills the activity's `@vm` field with a `CreateRoomVm` made by `createVm`.
 */
package com.quararen.living.create

import com.meldenix.vm.createVm

class ChatManagerActivity_vmBinding {
  fun bind(target: ChatManagerActivity) {
    target.createRoomVm =
        createVm(target,CreateRoomVm::class.java)
    
  }
}
