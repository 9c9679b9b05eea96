/*
 * Declares the Retrofit endpoints that DialogReposity calls: each is a form-encoded POST whose Int
 * arguments become form fields and whose reply is an Observable of CommonParseModel. Both carry
 * RenovaceThread MAIN and AutoApi with filterCommonParseModel false.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.BeeRankModel
import com.galmeto.base.bean.DogRankModel
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DialogService {
    /**
     * A path with a leading slash makes Retrofit resolve it against the base URL's host, dropping
     * any path segment the base URL has.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/beegame/rank")
    @AutoApi(filterCommonParseModel = false)
    fun beeGameRank(@Field("type") type: Int): Observable<CommonParseModel<BeeRankModel>>


    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v1/q1180/dogGameList")
    @AutoApi(filterCommonParseModel = false)
    fun dogGameList(
        @Field("uid") uid: Int,
        @Field("cpi") cpi: Int,
    ): Observable<CommonParseModel<DogRankModel>>
}
