package com.quararen.living

import android.app.Application
import android.os.Bundle

import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.been.LuckRankBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.git.GiftReposity

class LuckRankVm constructor(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {
    /**
     * type goes to the repository as a string. The login token is read on each call, so results
     * follow the current session.
     */
    fun getLuckRank(type: Int, lifeCircleCallBack: LifeCircleCallBack<MutableList<LuckRankBean>>) {
        launchCommon(block = {
            val repo: GiftReposity = getRepo(GiftReposity::class.java)
            val token = UserInfoManager.instance.loginToken
            val list = repo.loadLuckRank(token, type.toString())
            lifeCircleCallBack.onSuccess(list.toMutableList())
        })
    }

}
