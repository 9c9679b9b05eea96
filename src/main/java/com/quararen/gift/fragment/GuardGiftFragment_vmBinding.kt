/*
 * Sets GuardGiftFragment's giftListVm to a GetGifListVm that createVm makes for that fragment.
 */
package com.quararen.gift.fragment

import com.meldenix.vm.createVm
import com.quararen.gift.GetGifListVm

class GuardGiftFragment_vmBinding {
    fun bind(target: GuardGiftFragment) {
        target.giftListVm = createVm(target, GetGifListVm::class.java)
    }
}
