/*
 * Binds a MusicVm, created fresh through createVm, to the dialog's musicVm field.
 */
package com.calrovel.live.room.dialog

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.living.MusicVm

class MusicLibraryDialog_vmBinding {
    fun bind(target: MusicLibraryDialog) {
        target.musicVm = target.createVm(MusicVm::class.java, VmType.FROM_NEW)
    }
}
