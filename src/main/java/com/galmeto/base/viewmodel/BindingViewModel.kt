/*
 * Exposes account binding by phone number or WeiXin token, plus an overseas SMS request, to the UI
 * through LiveData. Each method subscribes to a RoomReposity call and pushes a success into its
 * LiveData. Failures go to the toast LiveData, except in sendSms, which shows a toast directly.
 */
package com.galmeto.base.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.SmsOverseas
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.RoomReposity

class BindingViewModel(application: Application): BaseViewModel(application){
    val bindLiveData by lazy { MutableLiveData<CommonParseModel<Any>>() }

    @SuppressLint("CheckResult")
    fun bindMobilePhone(code:String,cellphone:String,smsid:String){
        // Uses the stored user id and the fixed type argument "4". The result shares bindLiveData
        // with uidBindWeiXin, so an observer cannot tell which call replied.
        getRepo(RoomReposity::class.java).bindMobilePhone(UserInfoManager.getUserIdtoString(),code,cellphone,smsid,"4")
            .subscribe({
                bindLiveData.setValue(it)
            },{
                showToastLiveData.setValue(it.message)
            })
    }

    val sendSmsLiveData by lazy { MutableLiveData<SmsOverseas>() }

    @SuppressLint("CheckResult")
    fun sendSms(account:String,areaCode: String){
        getRepo(RoomReposity::class.java).sendSmsOverseas(account,"4",areaCode)
            .subscribe({
                sendSmsLiveData.setValue(it)
            }){
                it.message?.asToast(getApplication())
            }

    }

    @SuppressLint("CheckResult")
    fun uidBindWeiXin(token:String){
        getRepo(RoomReposity::class.java).uidBindWeiXin(token)
            .subscribe({
                bindLiveData.setValue(it)
            },{
                showToastLiveData.setValue(it.message)
            })
    }
}
