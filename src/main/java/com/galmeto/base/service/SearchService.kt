package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.SearchBroweModel
import com.galmeto.base.bean.SearchModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** 搜索: user search, the interested list, the browse list, follow and room managers. */
interface SearchService {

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

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/browselist")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getBrowseList(@Field("uids") uids: String): Observable<CommonListResult<SearchBroweModel>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/follow")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun setFollow(
        @Field("uid") uid: String,
        @Field("followuid") followuid: String,
        @Field("type") type: String,
        @Field("rename") rename: String
    ): Observable<CommonParseModel<Any>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/groupmanage")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getGroupManageList(
        @Field("uid") uid: String,
        @Field("adminUid") adminUid: String,
        @Field("command") command: String,
        @Field("type") type: String,
        @Field("dellUid") dellUid: String,
        @Field("cpi") cpi: String
    ): Observable<CommonListResult<MangerModel>>
}
