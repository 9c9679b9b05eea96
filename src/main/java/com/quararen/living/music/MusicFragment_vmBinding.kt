/*
 * Assigns a newly created MusicVm to the given fragment's musicVm field whenever bind is called.
 */
package com.quararen.living.music

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.living.MusicVm

class MusicFragment_vmBinding {

    fun bind(target: MusicFragment) {
        target.musicVm = createVm(target, MusicVm::class.java, VmType.FROM_NEW)
    }
}
