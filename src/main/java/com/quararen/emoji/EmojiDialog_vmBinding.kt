/*
 * Fills the dialog's @vm field with a newly created EmojiVm. This must run before initViewData,
 * which uses emojiVm.
 */
package com.quararen.emoji

import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.base.commonbz.EmojiVm

class EmojiDialog_vmBinding{
    fun bind(target: EmojiDialog) {
		target.emojiVm = target.createVm(EmojiVm::class.java, VmType.FROM_NEW)
	}


}
