/*
 * Checks a room password for the current user and reports the outcome through two LiveData fields:
 * the parsed response on success and the error message text on failure.
 */
package com.galmeto.base.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.TabMenuReposity

class DeblockViewModel(application: Application): BaseViewModel(application){

    val checkpwdroomLiveData by lazy { MutableLiveData<CommonParseModel<Any>>() }
    val checkpwdFrailLiveData by lazy { MutableLiveData<String>() }

    @SuppressLint("CheckResult")
    fun checkpwdroom(roomId: String, passward: String) {
        getRepo(TabMenuReposity::class.java).checkpwdroom(UserInfoManager.getUserIdtoString(), roomId, passward)
                .subscribe({
                    checkpwdroomLiveData.setValue(it)
                }, {
                    // Only the message reaches observers, and it may be null because
                    // Throwable.message is nullable.
                    checkpwdFrailLiveData.setValue(it.message)
                })

    }
}
