/*
 * Assigns SystemMessageActivity's c2cMsgVm from createVm, using the activity as target.
 */
package com.quararen.c2cmsg

import com.meldenix.vm.createVm

internal class SystemMessageActivity_vmBinding {
    fun bind(target: SystemMessageActivity) {
        createVm(target, C2CMsgVm::class.java).let { target.c2cMsgVm = it }
    }
}
