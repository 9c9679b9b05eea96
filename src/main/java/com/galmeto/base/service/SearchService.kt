/*
 * Declares the Retrofit endpoints behind SearchReposity: three form-encoded POSTs under /q100
 * whose answers are parsed into CommonListResult lists of SearchModel or SearchBroweModel.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.SearchBroweModel
import com.galmeto.base.bean.SearchModel
import com.galmeto.base.bean.common.CommonListResult

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** 搜索: user search, the interested list, the browse list (follow and the managers list are FollowFansService's). */
interface SearchService {

    /**
     * Every method here sets filterCommonParseModel = false, and SearchReposity applies
     * listOnlyFilterHttpCode to each result itself.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/search")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun startSearch(
        @Field("uid") uid: String,
        @Field("kws") kws: String,
        @Field("page") page: Int
    ): Observable<CommonListResult<SearchModel>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/interested")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getInterested(@Field("uid") uid: String): Observable<CommonListResult<SearchModel>>

    /**
     * uids is sent as one form field value, exactly as the caller built it.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/browselist")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getBrowseList(@Field("uids") uids: String): Observable<CommonListResult<SearchBroweModel>>
}
