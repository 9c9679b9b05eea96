/*
 * Fills both @vm fields of IdentityAuthenticationActivity through createVm on the activity; this
 * must run before its click handlers use them.
 */
package com.quararen.living

import com.meldenix.vm.createVm
import com.quararen.base.commonbz.SendCodeVm

/**
 * 用于绑定 IdentityAuthenticationActivity 中的viewModels
 */
class IdentityAuthenticationActivity_vmBinding {
    fun bind(target: IdentityAuthenticationActivity) {
        target.userVm = target.createVm(IdentityAuthenticationVm::class.java)
        target.codeVm = target.createVm(SendCodeVm::class.java)
    }
}
