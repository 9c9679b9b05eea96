package com.quararen.living

import android.app.Application
import android.os.Bundle

import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.been.LuckRecordBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.git.GiftReposity

class LuckRecordVm constructor(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {
    /**
     * page is sent as a string with the login token read at call time. The single LuckRecordBean
     * returned is passed on as is.
     */
    fun getLuckRecord(page: Int, lifeCircleCallBack: LifeCircleCallBack<LuckRecordBean>) {
        launchCommon(block = {
            val repo: GiftReposity = getRepo(GiftReposity::class.java)
            val token = UserInfoManager.instance.loginToken
            val record = repo.loadLuckRecord(token, page.toString())
            lifeCircleCallBack.onSuccess(record)
        })
    }

}
