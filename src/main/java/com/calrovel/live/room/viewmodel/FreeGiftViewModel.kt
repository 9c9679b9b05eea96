/*
 * View model for the free-grab flow: iscanbuyfreegrab asks the room repository whether the current
 * user may buy, and buyfreegrab submits a purchase, both keyed by the logged-in user id. Each
 * successful response is pushed into freeGrabLiveData or buyFreeGrabLiveData, and any error's
 * message goes to the inherited showToastLiveData.
 */
package com.calrovel.live.room.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.BuyFreeGrabModel
import com.galmeto.base.bean.GetFreeGrabModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.RoomReposity

class FreeGiftViewModel(application: Application, data: Bundle?) : BaseViewModel(application, data) {
    val freeGrabLiveData: MutableLiveData<CommonParseModel<GetFreeGrabModel>> by lazy { MutableLiveData<CommonParseModel<GetFreeGrabModel>>() }
    val buyFreeGrabLiveData: MutableLiveData<CommonParseModel<BuyFreeGrabModel>> by lazy {
            MutableLiveData<CommonParseModel<BuyFreeGrabModel>>() }


    @SuppressLint("CheckResult")
    fun buyfreegrab(auid: String, grabid: Int, num: Int, round: Int) {
        // The Disposable is not kept, hence the CheckResult suppression; assigning .value is a
        // LiveData setValue, which has to run on the main thread.
        getRepo(RoomReposity::class.java).buyfreegrab(UserInfoManager.getUserIdtoString(), auid, grabid, num, round)
                .subscribe( {
            buyFreeGrabLiveData.value = it
        }, {
            // A throwable without a message sets the toast value to null.
            showToastLiveData.value = it.message
        })
    }

    @SuppressLint("CheckResult")
    fun iscanbuyfreegrab() {
        getRepo(RoomReposity::class.java).iscanbuyfreegrab(UserInfoManager.getUserIdtoString())
                .subscribe( {
                    freeGrabLiveData.value = it
                }, {
                    showToastLiveData.value = it.message
                })
    }

}
