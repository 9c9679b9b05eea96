/*
 * Assigns RedPacketLuckRankDialog's redPacketVm a RedPacketVm from createVm, using VmType.FROM_NEW
 * and the dialog as target.
 */
package com.quararen.living.dialog

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.living.redPacket.RedPacketVm

/**
 * 以下代码为自动生成 请勿删除
 * vm 自动注入
 */
class RedPacketLuckRankDialog_vmBinding {
    fun bind(target: RedPacketLuckRankDialog) {
        target.redPacketVm = createVm<RedPacketVm>(target, RedPacketVm::class.java, VmType.FROM_NEW)
    }
}
