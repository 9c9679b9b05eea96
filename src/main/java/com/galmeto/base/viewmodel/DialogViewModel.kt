/*
 * Loads two game rankings for dialogs from DialogReposity, one by type and one by cpi for the
 * current user. Each call subscribes once and posts the parsed response to its own lazily created
 * LiveData. Any error's message goes to the shared toast LiveData.
 */
package com.galmeto.base.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.BeeRankModel
import com.galmeto.base.bean.DogRankModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.DialogReposity

class DialogViewModel(application: Application, data: Bundle?): BaseViewModel(application, data){


    val beeRankLiveData by lazy { MutableLiveData<CommonParseModel<BeeRankModel>>() }

    @SuppressLint("CheckResult")
    fun beeGameRank(type: Int){
        getRepo(DialogReposity::class.java)
            .beeGameRank(type)
            .subscribe({
                beeRankLiveData.setValue(it)
            }){
                showToastLiveData.setValue(it.message)
            }
    }

    val dogRankLiveData by lazy { MutableLiveData<CommonParseModel<DogRankModel>>() }

    @SuppressLint("CheckResult")
    fun dogGameList(cpi: Int){
        getRepo(DialogReposity::class.java)
            .dogGameList(UserInfoManager.getUserId(), cpi)
            .subscribe({
                dogRankLiveData.setValue(it)
            }){
                showToastLiveData.setValue(it.message)
            }
    }

}
