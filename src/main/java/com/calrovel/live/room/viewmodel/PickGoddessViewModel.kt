/*
 * Loads the pick-goddess page, monthly ranking and pick history from RoomReposity for the current
 * user, and submits picks through the same repository. Each success is published into a LiveData,
 * and each error's message goes into showToastLiveData. Every call sends the user id as a string.
 */
package com.calrovel.live.room.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.PickGoddessModel
import com.galmeto.base.bean.PickGoddessPageModel
import com.galmeto.base.bean.PickHistoryModel
import com.galmeto.base.bean.PickRankModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.RoomReposity
import io.reactivex.functions.Consumer

class PickGoddessViewModel(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {

    val pickGoddessPageLiveData by lazy { MutableLiveData<CommonParseModel<PickGoddessPageModel>>() }

    @SuppressLint("CheckResult")
    fun pickGoddessPage() {
        // The trailing 1 is fixed here, so callers cannot request another value for that argument.
        getRepo(RoomReposity::class.java)
                .pickGoddessPage(UserInfoManager.getUserIdtoString(), 1)
                .subscribe(Consumer {
                    pickGoddessPageLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                })

    }

    @SuppressLint("CheckResult")
    fun pickGoddessMonthList() {
        // Results land in pickRankLiveData, declared further down; no other method in this class
        // writes to it.
        getRepo(RoomReposity::class.java)
                .pickGoddessMonthList(UserInfoManager.getUserIdtoString())
                .subscribe(Consumer {
                    pickRankLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                })
        }

    val pickGoddessLiveData by lazy { MutableLiveData<CommonParseModel<PickGoddessModel>>() }

    @SuppressLint("CheckResult")
    fun pickGoddess(goddess: Int, type: Int) {
        getRepo(RoomReposity::class.java)
                .pickGoddess(UserInfoManager.getUserIdtoString(), goddess, type,1)
                .subscribe(Consumer {
                    pickGoddessLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                })
    }

    /**
     * The lazy delegate is created with the object, so it is ready whenever pickGoddessMonthList
     * first sets a value, despite being declared below it.
     */
    val pickRankLiveData by lazy { MutableLiveData<CommonListResult<PickRankModel>>() }

    val pickRecordLiveData by lazy { MutableLiveData<CommonListResult<PickHistoryModel>>() }
    @SuppressLint("CheckResult")
    fun pickGoddessRecord() {

        // Each call replaces the whole history list rather than appending to it.
        getRepo(RoomReposity::class.java)
                .pickGoddessRecord(UserInfoManager.getUserIdtoString())
                .subscribe(Consumer {
                    pickRecordLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                })
    }
}
