/*
 * Loads a guard ranking list and publishes it through guardListLiveData for observers. A failure
 * only prints the stack trace and posts nothing, so the previous value stays.
 */
package com.galmeto.base.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.BalanceRankModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.service.GuardListReposity

class GuardDetailViewModel(application: Application) : BaseViewModel(application) {
    val guardListLiveData: MutableLiveData<CommonParseModel<BalanceRankModel>> by lazy { MutableLiveData() }

    /**
     * 请求守护列表信息
     */
    @SuppressLint("CheckResult")
    fun getGuardListInfo(posi: Int, type: Int, auid: String) {
        // The arguments are reordered here: the repository takes position, then auid, then type,
        // while this method takes type before auid.
        getRepo(GuardListReposity::class.java).getGuardList(posi, auid, type)
            .subscribe({
                guardListLiveData.setValue(it)
            }, {
                it.printStackTrace()
            })
    }
}
