/*
 * Fills GiftFragment's userVm and sendGiftVm fields with view models that createVm makes for that
 * fragment.
 */
package com.quararen.gift.fragment

import com.meldenix.vm.createVm
import com.quararen.base.commonbz.UserVm
import com.quararen.gift.SendGiftVm

class GiftFragment_vmBinding {
    fun bind(target: GiftFragment) {
        target.userVm = createVm(target, UserVm::class.java)
        target.sendGiftVm = createVm(target, SendGiftVm::class.java)
    }
}
