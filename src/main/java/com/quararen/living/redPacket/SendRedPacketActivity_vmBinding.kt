/*
 * Creates a RedPacketVm with createVm and assigns it to the activity's redPacketVm field.
 */
package com.quararen.living.redPacket

import com.meldenix.vm.createVm

class SendRedPacketActivity_vmBinding {

    fun bind(target: SendRedPacketActivity) {
        target.redPacketVm = target.createVm(RedPacketVm::class.java)
    }
}
