/*
 * Runs settings actions for the signed-in user: requesting an SMS code, changing the password with
 * that code, and sending feedback. Each call reads the current user ID from UserInfoManager,
 * subscribes to the SettingReposity request, posts a success into its own lazily created LiveData
 * and turns a failure into a toast. Screens observe the three getters, which return the same
 * instance on every call.
 */
package com.calrovel.live.activity.viewModel

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.SmsOverseas
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.SettingReposity
import io.reactivex.functions.Consumer

class SettingViewModel : BaseViewModel {

    private val sendSmsLiveData: Lazy<MutableLiveData<SmsOverseas>> = lazy { MutableLiveData<SmsOverseas>() }
    private val modifyPasswordLiveData: Lazy<MutableLiveData<CommonParseModel<Any>>> = lazy { MutableLiveData<CommonParseModel<Any>>() }
    private val feedBackLiveData : Lazy<MutableLiveData<CommonParseModel<Any>>> = lazy { MutableLiveData<CommonParseModel<Any>>() }

    constructor(application: Application, data: Bundle?) : super(application, data)

    @SuppressLint("CheckResult")
    fun sendSms(phoneStr : String) {
        // The user ID is read when the request is made, so it reflects whoever is signed in at
        // that moment; the "3" and "86" arguments are passed through unchanged.
        getRepo(SettingReposity::class.java).sendSmsOverseas(UserInfoManager.getUserIdtoString(), phoneStr, "3", "86")
                .subscribe(Consumer { t: SmsOverseas ->
                    getSendSmsLiveData().postValue(t)
                }, Consumer {
                    it.message?.asToast(getApplication())
                })
    }

    @SuppressLint("CheckResult")
    fun changePassword(cellphone: String, smsCode: String, smsId: String, password: String) {
        getRepo(SettingReposity::class.java).changePasswordBySms(UserInfoManager.getUserIdtoString(), cellphone, smsCode, smsId, password)
                .subscribe(Consumer {
                    // postValue can be called off the main thread; if several results arrive
                    // before the main thread runs, observers see only the latest.
                    getModifyPasswordLiveData().postValue(it)
                }, Consumer {
                    // An error with a null message shows no toast and leaves the LiveData
                    // untouched, so observers get no failure signal.
                    it.message?.asToast(getApplication())
                })
    }

    @SuppressLint("CheckResult")
    fun feedBack(Linkstr : String,feelback : String) {
        getRepo(SettingReposity::class.java).feedBack(UserInfoManager.getUserIdtoString(),Linkstr,feelback)
                .subscribe(Consumer {
                    getFeedBackLiveData().postValue(it)
                },Consumer {
                    it.message?.asToast(getApplication())
                })
    }

    fun getSendSmsLiveData(): MutableLiveData<SmsOverseas> {
        return sendSmsLiveData.value
    }

    fun getModifyPasswordLiveData(): MutableLiveData<CommonParseModel<Any>> {
        return modifyPasswordLiveData.value
    }

    fun getFeedBackLiveData() : MutableLiveData<CommonParseModel<Any>>{
        return feedBackLiveData.value
    }
}
