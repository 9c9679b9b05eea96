/*
 * Runs the startup sequence: fetchHostConfig loads the host config and copies its report and share
 * lists into App. When that request ends, whether it succeeded or failed, it runs the login check
 * and boot image fetch the first time only, then the ad config fetch and six switch lookups on
 * every call. Results go out through LiveData fields for observers, though some switch values are
 * written to ConstantCacha and KVUtils instead. Every request goes through StartReposity via
 * getRepo; failures are printed, or their messages are posted to configErrorLiveData or
 * showToastLiveData.
 */
package com.calrovel.live.outroom.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.calrovel.live.application.App
import com.calrovel.live.application.AppConfig
import com.calrovel.live.utils.ChannelUtil
import com.calrovel.live.utils.Utility
import com.galmeto.base.bean.BootModel
import com.galmeto.base.bean.SwitchModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.ext.appContext
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.StartReposity
import com.galmeto.base.utils.KVUtils
import com.galmeto.update.UpDataModel

class StartViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Set by checkUserLogin and read in fetchHostConfig's doFinally, so the login check and boot
     * image fetch happen at most once per ViewModel even if fetchHostConfig runs again.
     */
    private var started = false

    val versionLiveData: MutableLiveData<CommonParseModel<UpDataModel>> by lazy { MutableLiveData<CommonParseModel<UpDataModel>>() }
    val loginLiveData: MutableLiveData<CommonParseModel<LoginModel>> by lazy { MutableLiveData<CommonParseModel<LoginModel>>() }
    val openClientLoginLiveData: MutableLiveData<CommonParseModel<LoginModel>> by lazy { MutableLiveData<CommonParseModel<LoginModel>>() }
    val oneKeyLoginLiveData: MutableLiveData<CommonParseModel<LoginModel>> by lazy { MutableLiveData<CommonParseModel<LoginModel>>() }
    /**
     * Receives the throwable's message when the host config request fails; the value can be null
     * if the error has no message.
     */
    val configErrorLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val touristLoginSwitchLiveData: MutableLiveData<CommonParseModel<SwitchModel>> by lazy { MutableLiveData<CommonParseModel<SwitchModel>>() }
    val touristLoginLiveData: MutableLiveData<CommonParseModel<LoginModel>> by lazy { MutableLiveData<CommonParseModel<LoginModel>>() }
    val userAgreementSwitchLiveData: MutableLiveData<CommonParseModel<SwitchModel>> by lazy { MutableLiveData<CommonParseModel<SwitchModel>>() } //展示用户协议开关
    val firstSwitchLiveData: MutableLiveData<CommonParseModel<SwitchModel>> by lazy { MutableLiveData<CommonParseModel<SwitchModel>>() } //展示新人弹窗开关
    val homeSwitchLiveData: MutableLiveData<CommonParseModel<SwitchModel>> by lazy { MutableLiveData<CommonParseModel<SwitchModel>>() } //HOME跳转开关
    val hotSwitchLiveData: MutableLiveData<CommonParseModel<SwitchModel>> by lazy { MutableLiveData<CommonParseModel<SwitchModel>>() }
    val bootImgLiveData: MutableLiveData<CommonParseModel<BootModel>> by lazy { MutableLiveData<CommonParseModel<BootModel>>() }
    /**
     * True only after autoLogin succeeds; false when no user is stored locally or when autoLogin
     * fails, so observers always get an answer.
     */
    val loginStateLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }


    @SuppressLint("CheckResult")
    private fun checkUserLogin() {

        // Set before branching, so a later fetchHostConfig completion skips this path whichever
        // way the login check ends.
        started = true

        // A stored user gets a server auto login; with none, "not logged in" is posted at once
        // without a request.
        if (UserInfoManager.getUserInfo() != null) {
            this@StartViewModel.autoLogin()
        } else {
            this@StartViewModel.loginStateLiveData.value = false
        }
    }

    @SuppressLint("CheckResult")
    private fun fetchBootImg() {
        getRepo(StartReposity::class.java).getBootImg().subscribe({
            this.bootImgLiveData!!.setValue(it)
        }, {
            // A failure posts null rather than nothing, so an observer waiting for the boot image
            // still gets called.
            this.bootImgLiveData.value = null
            it.printStackTrace()
        })
    }

    @SuppressLint("CheckResult")
    fun fetchSplashAdConf() {
        getRepo(StartReposity::class.java).getShowAdConf(AppConfig.appType)
            .subscribe(
                {
                    // The raw response is stored under this key; no LiveData is updated.
                    KVUtils.getDefault().saveData("KEY_SPLASH_AD_CONF", it)
                }, {
                    it.printStackTrace()
                }
            )
    }

    @SuppressLint("CheckResult")
    fun touristLogin(){
        // A success goes to touristLoginLiveData; a failure sends only its message to
        // showToastLiveData.
        getRepo(StartReposity::class.java).touristLogin(73).subscribe(
            {
                this@StartViewModel.touristLoginLiveData!!.value = (it)
            },{
                showToastLiveData.value = (it.message)
            }
        )
    }


    @SuppressLint("CheckResult")
    fun startFetch() {
        //首先获取主机
        this@StartViewModel.fetchHostConfig()
    }

    @SuppressLint("CheckResult")
    fun switchs(posi:String){
        getRepo(StartReposity::class.java)
            .switchs(posi, AppConfig.deviceID, Utility.getVersionCode(appContext()), Utility.getVersionCode(appContext()), ChannelUtil.getChannel(appContext()))
            .subscribe(
                {
                    LogUtil.log("switchsswitchs--> $posi ${it.data.isSwitchs}")
                    // Chooses where the result goes by posi. "userAgreement" matches none of the
                    // named cases, so it falls to the final else and reaches
                    // userAgreementSwitchLiveData; any unrecognised posi would land there too.
                    if(posi=="touristlogin"){
                        this@StartViewModel.touristLoginSwitchLiveData!!.value = (it)
                    }else if(posi=="firstRechargeGuide"){
                        this@StartViewModel.firstSwitchLiveData!!.value = (it)
                    }else if(posi=="indexPage"){
                        this@StartViewModel.homeSwitchLiveData!!.value = (it)
                    }else if(posi=="hotTopLock"){
                        this@StartViewModel.hotSwitchLiveData!!.value = (it)
                    }
                    else if(posi=="smallControlCover"){
                        // Kept only in memory, while spIsShowAdv below is also saved to KVUtils.
                        ConstantCacha.smallControlCover = it.data.isSwitchs
                    }

                    else if(posi=="spIsShowAdv"){
                        ConstantCacha.isAdShowTotal = it.data.isSwitchs
                        KVUtils.getDefault().saveData("spIsShowAdv",ConstantCacha.isAdShowTotal)
                    }
                    else{
                        this@StartViewModel.userAgreementSwitchLiveData!!.value = (it)
                    }



                },{
                    it.printStackTrace()
                }
            )
    }


    @SuppressLint("CheckResult")
    fun fetchHostConfig() {

        // doFinally runs after either success or error, so startup continues even when the config
        // cannot be loaded.
        getRepo(StartReposity::class.java).getHostConfig(EnvironmentConfig.HOST_CONFIG)
            .doFinally {
                if (!started) {
                    checkUserLogin()
                    fetchBootImg()
                }
                // These run on every completion, not only the first, because they are outside the
                // started check.
                fetchSplashAdConf()
                switchs("touristlogin")
                switchs("userAgreement")
                switchs("firstRechargeGuide")
                switchs("hotTopLock")
                switchs("spIsShowAdv")//获取互动广告是否展示
                switchs("smallControlCover")
            }
            .subscribe({
                // the host config carries the reasons the report dialogs offer and the share texts
                val config = it.data as? Map<*, *>
                (config?.get("report") as? List<*>)?.let { App.listReport.clear(); App.listReport.addAll(it.map(Any?::toString)) }
                (config?.get("share") as? List<*>)?.let { App.listShare.clear(); App.listShare.addAll(it.map(Any?::toString)) }
            }, {
                // Only the message reaches observers; the list contents in App stay as they were.
                this.configErrorLiveData!!.value = (it.message)
                it.printStackTrace()
            })
    }

    fun fetchVersion(appChannel: String) {
        getRepo(StartReposity::class.java).getVersion(appChannel, "android", "new")
            .subscribe({
                // Failures are only printed, so versionLiveData gets no value when the request
                // fails.
                this@StartViewModel.versionLiveData!!.setValue(it)
            }, {
                it.printStackTrace()
            })
    }


    @SuppressLint("CheckResult")
    fun autoLogin() {
        getRepo(StartReposity::class.java).autoLogin(UserInfoManager.getUserIdtoString())
            .subscribe({
                val data = it.data!!
                // The uid is taken from the locally stored user before saving, so the updated
                // model keeps the same user id.
                data.setUid(UserInfoManager.getUserIdtoString())
                // 更新User本地信息
                UserInfoManager.updateLoginModel(it.data)
                // Posted only after the local user info has been updated.
                this@StartViewModel.loginStateLiveData.value = true
            }, {
                this@StartViewModel.loginStateLiveData.value = false
                it.printStackTrace()
            })
    }

    /**
     * The result goes to openClientLoginLiveData; a failure shows its message through
     * showToastLiveData.
     */
    fun openClientLogin(referer: String, nickname: String, headimgurl: String, sex: String, token: String) {
        getRepo(StartReposity::class.java).openclientlogin(referer,nickname,headimgurl,sex,token)
            .subscribe(
                {
                    openClientLoginLiveData.value = (it)
                },{
                    showToastLiveData.value = (it.message)
                }
            )
    }


}
