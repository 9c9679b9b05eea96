/*
 * Fills both lateinit view models of StrangerConversationActivity, c2CMsgVm first and then userVm,
 * using createVm with the activity as target.
 */
package com.quararen.c2cmsg

import com.meldenix.vm.createVm
import com.quararen.base.commonbz.UserVm

internal class StrangerConversationActivity_vmBinding {
    fun bind(target: StrangerConversationActivity) {
        createVm(target, C2CMsgVm::class.java).let { target.c2CMsgVm = it }
        createVm(target, UserVm::class.java).let { target.userVm = it }
    }
}
