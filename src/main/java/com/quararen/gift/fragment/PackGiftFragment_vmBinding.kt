/*
 * Sets PackGiftFragment's giftListVm to a GetGifListVm that createVm makes for that fragment.
 */
package com.quararen.gift.fragment

import com.meldenix.vm.createVm
import com.quararen.gift.GetGifListVm

class PackGiftFragment_vmBinding {
    fun bind(target: PackGiftFragment) {
        target.giftListVm = createVm(target, GetGifListVm::class.java)
    }
}
