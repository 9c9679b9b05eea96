/*
 * Sets PrivateGiftFragment's sendGiftVm to a SendGiftVm that createVm makes for that fragment.
 */
package com.quararen.gift.fragment

import com.meldenix.vm.createVm
import com.quararen.gift.SendGiftVm

class PrivateGiftFragment_vmBinding {
    fun bind(target: PrivateGiftFragment) {
        target.sendGiftVm = createVm(target, SendGiftVm::class.java)
    }
}
