/*
 * Fills RoomUsersActivity's roomVm with a RoomVm from createVm.
 */
package com.quararen.living

import com.meldenix.vm.createVm

public class RoomUsersActivity_vmBinding {
  public fun bind(target: RoomUsersActivity) {
    target.roomVm = createVm(target, RoomVm::class.java)
  }
}
