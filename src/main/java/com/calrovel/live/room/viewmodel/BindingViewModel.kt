/*
 * ViewModel for binding an account to a mobile phone or WeChat and for requesting the SMS code
 * that phone binding needs. Each call subscribes to a repository request and writes the success
 * result to LiveData. Failures become toasts.
 */
package com.calrovel.live.room.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.calrovel.live.service.LoginReposity
import com.galmeto.base.bean.SmsOverseas
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.RoomReposity

import io.reactivex.functions.Consumer

class BindingViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Shared by phone binding and WeChat binding, so an observer cannot tell which request
     * produced a value.
     */
    val bindLiveData: MutableLiveData<CommonParseModel<Any>> by lazy { MutableLiveData<CommonParseModel<Any>>() }
    val sendSmsLiveData: MutableLiveData<SmsOverseas> by lazy { MutableLiveData<SmsOverseas>() }

    /**
     * 绑定手机号
     */
    @SuppressLint("CheckResult")
    fun bindMobilePhone(code: String, cellphone: String, smsid: String) {
        // The returned disposable is discarded, so the request is not cancelled when the ViewModel
        // is cleared.
        getRepo(RoomReposity::class.java).bindMobilePhone(
            UserInfoManager.getUserIdtoString(),
            code,
            cellphone,
            smsid,
            "4"
        ).subscribe(
            Consumer {
                // LiveData.setValue must run on the main thread, so this depends on the repository
                // observable delivering there.
                bindLiveData.setValue(it)
            },
            Consumer {
                showToastLiveData.setValue(it.message)
            }
        )
    }

    /**
     * 发送短信
     */
    @SuppressLint("CheckResult")
    fun sendSms(account: String, areaCode: String) {
        getRepo(LoginReposity::class.java).sendSmsOverseas(account, "4", areaCode)
            .subscribe(
                Consumer {
                    sendSmsLiveData.setValue(it)
                },
                Consumer {
                    // A throwable with a null message shows nothing. This handler toasts directly
                    // instead of going through showToastLiveData.
                    it.message?.asToast(getApplication())
                }
            )
    }

    /**
     * uid绑定微信
     */
    @SuppressLint("CheckResult")
    fun uidBindWeiXin(token:String){
        getRepo(RoomReposity::class.java).uidBindWeiXin(token).subscribe(
            Consumer {
                bindLiveData.setValue(it)
            },
            Consumer {
                showToastLiveData.setValue(it.message)
            }
        )
    }

}
