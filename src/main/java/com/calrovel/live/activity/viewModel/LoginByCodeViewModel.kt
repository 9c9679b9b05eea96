/*
 * Backs a login-by-SMS-code screen: sendSms asks LoginReposity for a code and posts the reply into
 * a lazily created LiveData, while loginByCode sends phone, code, SMS id and the application id
 * and hands the outcome to a LoginResultListener. The listener has to be set before the login
 * reply arrives, since each callback goes through whichever listener is held at that moment.
 */
package com.calrovel.live.activity.viewModel

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.calrovel.live.service.LoginReposity
import com.galmeto.base.BaseApplication
import com.galmeto.base.bean.SmsOverseas
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.ext.asToast
import io.reactivex.functions.Consumer

class LoginByCodeViewModel : BaseViewModel {

    /**
     * The LiveData is built only on the first getSendSmsLiveData call, and observers and posts
     * then share that one instance.
     */
    private val sendSmsLiveData: Lazy<MutableLiveData<SmsOverseas>> = lazy { MutableLiveData<SmsOverseas>() }
    private var resultListener : LoginResultListener ?= null

    constructor(application: Application, data: Bundle?) : super(application, data)

    @SuppressLint("CheckResult")
    fun sendSms(account: String, areaCode: String) {
        getRepo(LoginReposity::class.java).sendSmsOverseas(account, "2", areaCode)
            .subscribe(Consumer {t->
                getSendSmsLiveData().postValue(t)
            }, Consumer {
                // A failure only shows a toast, and nothing is shown when the throwable has no
                // message.
                it.message?.asToast(getApplication())
            })
    }

    fun setResultListener(listener: LoginResultListener?) {
        this.resultListener = listener
    }

    @SuppressLint("CheckResult")
    fun loginByCode(cellphone: String, strCode: String, smsid: String) {
        getRepo(LoginReposity::class.java).sendCodeLogin(cellphone, strCode, smsid, BaseApplication.appId.toString())
            .subscribe(Consumer {
                // With no listener set, both success and failure are dropped.
                this.resultListener?.onLoginSuccess(it)
            }, Consumer {
                this.resultListener?.onLoginFailure(it)
            })
    }

    fun getSendSmsLiveData(): MutableLiveData<SmsOverseas> {
        return sendSmsLiveData.value
    }

    interface LoginResultListener {
        fun onLoginFinished()
        fun onLoginSuccess(user: LoginModel)
        fun onLoginFailure(error: Throwable)
    }
}
