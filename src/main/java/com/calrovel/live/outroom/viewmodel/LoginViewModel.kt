/*
 * Sends two kinds of sign-in request, account with password and a client login built from profile
 * fields, through the login repository. Each request publishes to its own pair of LiveData:
 * success values go to one, and the throwable's message goes to the other. Screens observe the
 * pairs through the getters.
 */
package com.calrovel.live.outroom.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.service.LoginReposity

import io.reactivex.functions.Consumer

class LoginViewModel(application: Application) : BaseViewModel(application)  {

    /**
     * Lazy, so each LiveData is created on first use from a callback or getter, and every observer
     * then gets that same instance.
     */
    private val login by lazy { MutableLiveData<LoginModel>() }
    private val loginFair by lazy { MutableLiveData<String>() }
    private val openclientlogin by lazy { MutableLiveData<LoginModel>() }
    private val openclientloginFair by lazy { MutableLiveData<String>() }

    fun login(account: String,password: String) {
        getRepo(LoginReposity::class.java).login(account, password).subscribe(Consumer {
            LogUtil.log("登录成功")
            // setValue only works on the main thread, so this success callback must run there.
            getLoginLiveData().setValue(it)
        }, Consumer { t: Throwable ->
            getLoginErrorLiveData().setValue(t.message)
            LogUtil.log("登录失败")
        })
    }

    fun openClientLogin(referer: String, nickname: String, headimgurl: String, sex: String, token: String) {
        // Unlike login, a success here is not logged. A failure posts only the message, which is
        // null when the throwable has none.
        getRepo(LoginReposity::class.java).openclientlogin(referer, nickname,headimgurl,sex,token).subscribe(Consumer {
            getOpenClientLoginLiveData().setValue(it)
        }, Consumer { t: Throwable ->
            getOpenClientLoginErrorLiveData().setValue(t.message)
            LogUtil.log("登录失败")
        })
    }

    fun getLoginLiveData() = login
    fun getLoginErrorLiveData() = loginFair
    fun getOpenClientLoginLiveData() = openclientlogin
    fun getOpenClientLoginErrorLiveData() = openclientloginFair
}
