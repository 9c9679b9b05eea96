/*
 * Fills the activity's lateinit createRoomVm through createVm. Reading the field before bind runs
 * throws.
 */
package com.quararen.living

import com.meldenix.vm.createVm
import com.quararen.living.create.CreateRoomVm

class SwitchRoomBgActivity_vmBinding {
  fun bind(target: SwitchRoomBgActivity) {
    target.createRoomVm = createVm(target, CreateRoomVm::class.java)
  }
}
