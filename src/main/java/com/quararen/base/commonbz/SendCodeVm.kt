/*
 * Sends SMS verification codes through UserReposity and confirms recharge codes. sendCode and
 * confirmRechargeSms report through a callback. sendRechargeCode instead publishes the raw
 * response on sendRechargeCodeLiveData, so callers must observe that LiveData to see its result.
 */
package com.quararen.base.commonbz

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.R
import com.quararen.base.been.BaseBean
import com.quararen.base.been.SmsOverseas
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.user.UserReposity

class SendCodeVm(application: Application, bundle: Bundle?) :
    BaseViewModel(application, bundle) {
    fun  sendCode(cellphone: String, type: Int, lifeCircleCallBack: LifeCircleCallBack<String>) {
        launchCommon({
            val data = getRepo(UserReposity::class.java)
                .requestOverseasSms(cellphone, type.toString(),"86", UserInfoManager.uid)
            // Expects the payload to be a SmsOverseas, and only its smsId reaches the callback; a
            // payload of another type makes the cast throw.
            lifeCircleCallBack.onSuccess((data.data as SmsOverseas).smsId)
        })
    }

    /**
     * Created on first access through lazy, so every sendRechargeCode call writes into the same
     * instance.
     */
    val sendRechargeCodeLiveData: MutableLiveData<BaseBean> by lazy{ MutableLiveData<BaseBean>() }
    fun  sendRechargeCode() {
        launchCommon({
            // Assigning value rather than calling postValue requires this block to run on the main
            // thread.
            sendRechargeCodeLiveData.value =getRepo(UserReposity::class.java)
                .sendRechargeCode("5",appContext.getString(R.string.sms_kind))

        })
    }

    fun  confirmRechargeSms(code:String,lifeCircleCallBack: LifeCircleCallBack<String>){
        launchCommon({
            getRepo(UserReposity::class.java).confirmRechargeSms(code)
            // The fixed success text is sent once confirmRechargeSms returns, and its response is
            // not inspected.
            lifeCircleCallBack.onSuccess("验证通过")
        })
    }


}
