/*
 * Wraps the single guard-ranking request from GuardListService in a SimpleDataSource and returns
 * its onlyFilterHttpCode-filtered CommonParseModel<BalanceRankModel> stream.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.BalanceRankModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

class GuardListReposity :BaseReposity<GuardListService>(){

    /**
     * 获取守护列表
     */
    fun getGuardList(
        posi: Int,
        auid: String,
        type: Int
    ): Observable<CommonParseModel<BalanceRankModel>> {
        // posi and type are Ints forwarded unchanged; Retrofit sends them as decimal text, so a
        // posi of 0 becomes posi=0.
        return SimpleDataSource(
            requestFunc = {
                apiService.getGuardList(posi, auid, type).onlyFilterHttpCode()
            }
        ).fetch()
    }
}
