/*
 * Binds UserVm, EmojiVm and C2CMsgVm to a C2CChatActivity, in that order, by creating each with
 * createVm and passing it to bindVm.
 */
package com.quararen.c2cmsg.chat

import com.meldenix.vm.*
import com.quararen.base.commonbz.EmojiVm
import com.quararen.base.commonbz.UserVm
import com.quararen.c2cmsg.C2CMsgVm

class C2CChatActivity_vmBinding  {
    fun bind(target:C2CChatActivity) {
        target.bindVm(createVm(target, UserVm::class.java))
        target.bindVm(createVm(target, EmojiVm::class.java))
        target.bindVm(createVm(target, C2CMsgVm::class.java))
    }
}
