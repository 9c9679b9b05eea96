/*
 * Assigns an ImgVm, created through createVm, to the activity's viewModel.
 */
package com.quararen.base.imgpicker

import com.meldenix.vm.createVm

class PreviewImgActivity_vmBinding {

    fun bind(target: PreviewImgActivity) {
        target.viewModel = target.createVm(ImgVm::class.java)
    }

}
