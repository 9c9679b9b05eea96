/*
 * Binds UserVm, EmojiVm and C2CMsgVm to a C2CChatFragment, passing VmType.FROM_NEW to createVm for
 * each, while the activity binding uses createVm's default.
 */
package com.quararen.c2cmsg.chat

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.*
import com.quararen.base.commonbz.EmojiVm
import com.quararen.base.commonbz.UserVm
import com.quararen.c2cmsg.C2CMsgVm

class C2CChatFragment_vmBinding  {
    fun bind(target: C2CChatFragment) {
        target.bindVm(createVm(target, UserVm::class.java, VmType.FROM_NEW))
        target.bindVm(createVm(target, EmojiVm::class.java, VmType.FROM_NEW))
        target.bindVm(createVm(target, C2CMsgVm::class.java, VmType.FROM_NEW))
    }
}
