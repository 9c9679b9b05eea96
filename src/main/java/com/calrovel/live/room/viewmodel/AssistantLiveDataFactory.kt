/*
 * Zero-argument function object that returns a new, empty MutableLiveData for parsed
 * AssistantModel responses on every invoke, so it can be passed wherever such a factory is
 * expected.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.AssistantModel
import com.galmeto.base.bean.common.CommonParseModel

object AssistantLiveDataFactory : Function0<MutableLiveData<CommonParseModel<AssistantModel>>> {
    override fun invoke(): MutableLiveData<CommonParseModel<AssistantModel>> {
        return MutableLiveData<CommonParseModel<AssistantModel>>()
    }

}
