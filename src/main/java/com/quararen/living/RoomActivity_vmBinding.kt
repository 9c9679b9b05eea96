/*
 * Creates the channel, room and user view models for a RoomActivity through createVm and stores
 * each on its field.
 */
package com.quararen.living

import com.meldenix.vm.createVm
import com.quararen.base.commonbz.UserVm

public class RoomActivity_vmBinding {
    public fun bind(target: RoomActivity) {
        target.channelVm = createVm(target, ChannelVm::class.java)
        target.roomVm = createVm(target, RoomVm::class.java)
        target.userVm = createVm(target, UserVm::class.java)
    }
}
