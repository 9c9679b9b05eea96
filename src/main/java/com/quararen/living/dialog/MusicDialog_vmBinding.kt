/*
 * Sets MusicDialog's musicVm to a MusicVm made by createVm with VmType.FROM_NEW.
 */
package com.quararen.living.dialog

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.living.MusicVm

class MusicDialog_vmBinding {
   fun bind(target: MusicDialog){
      target.musicVm = createVm(target, MusicVm::class.java,VmType.FROM_NEW)
   }
}
