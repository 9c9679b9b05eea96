package com.calrovel.live.room.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.FollowFansReposity

import io.reactivex.functions.Consumer

/** An anchor's profile card: follows or unfollows the anchor for the signed-in user. */
class PersonalDataViewModel(application: Application) : BaseViewModel(application) {

    val followLiveData: MutableLiveData<CommonParseModel<Any>> by lazy { MutableLiveData<CommonParseModel<Any>>() }

    /** optType is "follow" or "cancel", the type /q100/follow takes. */
    @SuppressLint("CheckResult")
    fun setFollow(optType: String, followUid: String) {
        getRepo(FollowFansReposity::class.java)
            .setFollow(UserInfoManager.getUserIdtoString(), followUid, optType, "")
            .subscribe(Consumer {
                followLiveData.setValue(it)
            }, Consumer {
                showToastLiveData.setValue(it.message)
            })
    }
}
