/*
 * Gives RedPacketListDialog's @vm field a new RedPacketVm, created through createVm with
 * VmType.FROM_NEW for that dialog.
 */
package com.quararen.living.dialog

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.living.redPacket.RedPacketVm

/**
 * 以下代码为自动生成 请勿删除
 * vm 自动注入
 */
class RedPacketListDialog_vmBinding {
    fun bind(target: RedPacketListDialog) {
        target.redPacketVm = createVm<RedPacketVm>(target, RedPacketVm::class.java, VmType.FROM_NEW)
    }
}
