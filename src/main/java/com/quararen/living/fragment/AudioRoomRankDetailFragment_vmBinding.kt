/*
 * Fills the fragment's rankVm field with the RankVm that createVm returns for this fragment with
 * VmType.FROM_NEW.
 */
package com.quararen.living.fragment

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.living.RankVm

public class AudioRoomRankDetailFragment_vmBinding {

    public fun bind(target: AudioRoomRankDetailFragment) {

        target.rankVm = createVm(target, RankVm::class.java, VmType.FROM_NEW)
    }
}
