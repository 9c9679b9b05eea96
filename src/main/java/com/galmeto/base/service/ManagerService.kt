/*
 * Declares Retrofit form POSTs for group management in two pairs. /live/groupmanage and
 * /live/groupadmin each back one method typed CommonParseModel<CommonModel> and one typed
 * CommonListResult<MangerModel>. The two methods of a pair send identical fields to an identical
 * path, so choosing between them changes only how the response body is parsed, not what the server
 * receives.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonModel
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * @describe: 房管、群管理
 */
interface ManagerService {

    /** 管理员设置群管理  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/groupmanage")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getGroupManage(
        @Field("uid") uid: String,
        @Field("adminUid") adminUid: String,
        @Field("command") command: String,
        @Field("type") type: String,
        @Field("dellUid") dellUid: String,
        @Field("cpi") cpi: String
    ): Observable<CommonParseModel<CommonModel>>

    /** 房管列表  */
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

    /** 管理员设置 群管理  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/groupadmin")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun groupadmin(
        @Field("uid") uid: String,
        @Field("type") type: String,
        @Field("adminUid") adminUid: String,
        @Field("cpi") cpi: String
    ): Observable<CommonParseModel<CommonModel>>

    /**
     * Sends uid, type, adminUid and cpi to the same path as groupadmin. Only the declared result
     * differs: the body is read as a list of MangerModel instead of a single CommonModel. Three of
     * the four parameters are Strings, so a swapped argument still compiles.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/groupadmin")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun groupadminList(
        @Field("uid") uid: String,
        @Field("type") type: String,
        @Field("adminUid") adminUid: String,
        @Field("cpi") cpi: String
    ): Observable<CommonListResult<MangerModel>>
}
