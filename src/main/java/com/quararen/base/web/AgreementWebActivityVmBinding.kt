/*
 * Creates an AgreeMentVm through createVm on the given activity and stores it in its agreementVm
 * field.
 */
package com.quararen.base.web

import com.meldenix.vm.createVm
import com.quararen.base.commonbz.AgreeMentVm

/**
@description: 生成的vm是属于这个activity的
 */
class AgreementWebActivity_vmBinding {
    fun bind(target: AgreementWebActivity) {
        // 注入vm
        target. agreementVm = target.createVm(
            AgreeMentVm::class.java)
    }
}
