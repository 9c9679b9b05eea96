/*
 * Wraps the two DialogService ranking requests as Observables: each method forwards its arguments
 * unchanged to apiService, passes the call through onlyFilterHttpCode, builds a SimpleDataSource
 * around it and returns its fetch result.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.BeeRankModel
import com.galmeto.base.bean.DogRankModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

open class DialogReposity : BaseReposity<DialogService>() {
    fun beeGameRank(type: Int): Observable<CommonParseModel<BeeRankModel>> {
        return SimpleDataSource<CommonParseModel<BeeRankModel>> {
            apiService.beeGameRank(type).onlyFilterHttpCode()
        }.fetch()
    }

    /**
     * uid and cpi are passed by position; swapping them would still compile but send each value
     * under the other field's name.
     */
    fun dogGameList(uid: Int, cpi: Int): Observable<CommonParseModel<DogRankModel>> {
        return SimpleDataSource<CommonParseModel<DogRankModel>> {
            apiService.dogGameList(uid, cpi).onlyFilterHttpCode()
        }.fetch()
    }
}
