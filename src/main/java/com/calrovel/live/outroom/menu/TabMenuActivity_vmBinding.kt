/*
 * Creates TabMenuActivity's MiniRoomVm and GetGifListVm through createVm and stores them in its
 * fields; call bind before using either field.
 */
package com.calrovel.live.outroom.menu

import com.meldenix.vm.createVm
import com.quararen.gift.GetGifListVm
import com.quararen.living.MiniRoomVm

class TabMenuActivity_vmBinding {
    fun bind(target: TabMenuActivity) {
        target.miniRoomVm = target.createVm(MiniRoomVm::class.java)
        target.gifListVm = target.createVm(GetGifListVm::class.java)
    }

}
