/*
 * Declares one form-encoded POST whose three @Field parameters become the body keys posi, auid and
 * type.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.BalanceRankModel
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Unlike the other services here, this path carries a /v1 prefix; the leading slash still makes
 * Retrofit resolve it from the host root.
 */
interface GuardListService {
    /**
     * 守护中心
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/v1/q1160/balanceRank")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getGuardList(
        @Field("posi") posi: Int,
        @Field("auid") auid: String,
        @Field("type") type: Int
    ): Observable<CommonParseModel<BalanceRankModel>>

}
