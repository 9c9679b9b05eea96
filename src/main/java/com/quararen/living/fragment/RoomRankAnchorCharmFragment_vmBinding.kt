/*
 * Gives RoomRankAnchorCharmFragment's rankVm a RankVm made by createVm with VmType.FROM_NEW.
 */
package com.quararen.living.fragment

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.living.RankVm

class RoomRankAnchorCharmFragment_vmBinding{

    fun bind(target:RoomRankAnchorCharmFragment){
        target.rankVm=createVm(target, RankVm::class.java, VmType.FROM_NEW)
    }
}
