/*
 * Fills RoomClosingActivity's roomListVm with an instance from createVm.
 */
package com.quararen.living

import com.meldenix.vm.createVm
import com.quararen.base.commonbz.RoomListVm

public class RoomClosingActivity_vmBinding {
  public fun bind(target: RoomClosingActivity) {
    target.roomListVm = createVm(target, RoomListVm::class.java)
  }
}
