/*
 * Fills RedPacketDialog's two @vm fields with new view models made by createVm in FROM_NEW mode,
 * each cast to its type; this must run before the dialog reads them.
 */
package com.quararen.living.dialog

class RedPacketDialog_vmBinding {
    fun bind(target: com.quararen.living.dialog.RedPacketDialog) {
        target.redPacketVm = com.meldenix.vm.createVm(
            target, com.quararen.living.redPacket.RedPacketVm::class.java, com.fenrinor.vmannotation.VmType.FROM_NEW
        ) as com.quararen.living.redPacket.RedPacketVm
        target.userVm = com.meldenix.vm.createVm(
            target, com.quararen.base.commonbz.UserVm::class.java, com.fenrinor.vmannotation.VmType.FROM_NEW
        ) as com.quararen.base.commonbz.UserVm
    }
}
