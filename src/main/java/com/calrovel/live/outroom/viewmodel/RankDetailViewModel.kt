/*
 * Fetches one ranking list through RankListReposity and publishes it in rankListLiveData for the
 * screen to observe.
 */
package com.calrovel.live.outroom.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.room.RankingListModel
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.service.RankListReposity
import io.reactivex.functions.Consumer

class RankDetailViewModel(application: Application) : BaseViewModel(application){
    val rankListLiveData by lazy { MutableLiveData<CommonListResult<RankingListModel>>() }

    /**
     * 查询排行榜
     */
    @SuppressLint("CheckResult")
    fun loadRankList(uid: String, posi: String, type: String, nfv: String) {
        // All four string arguments are passed through unchanged.
        getRepo(RankListReposity::class.java).getRankList(uid, posi, type, nfv)
                .subscribe(Consumer {
                    rankListLiveData.value = it
                },
                        Consumer {
                            // A failure sets the LiveData to null and only logs, with no toast, so
                            // observers must treat null as a failed load rather than an empty
                            // ranking.
                            rankListLiveData.value = null
                            LogUtil.log("获取排行榜请求失败")
                        })
    }

}
