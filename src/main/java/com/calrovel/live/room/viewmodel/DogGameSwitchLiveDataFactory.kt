/*
 * Zero-argument function object that builds a fresh, empty MutableLiveData for parsed SwitchModel
 * responses each time it is invoked; no value is set up front.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.SwitchModel
import com.galmeto.base.bean.common.CommonParseModel

object DogGameSwitchLiveDataFactory : Function0<MutableLiveData<CommonParseModel<SwitchModel>>> {
    override fun invoke(): MutableLiveData<CommonParseModel<SwitchModel>> {
        return MutableLiveData<CommonParseModel<SwitchModel>>()
    }
}
