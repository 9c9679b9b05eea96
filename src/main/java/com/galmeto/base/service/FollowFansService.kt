/*
 * Declares the Retrofit endpoints that FollowFansReposity calls. Each method is a form-encoded
 * POST whose @Field names become the body keys. Each returns an Observable of either a
 * CommonParseModel envelope or a CommonListResult list. Every method carries the same
 * RenovaceThread and AutoApi(filterCommonParseModel = false) annotations, so a new endpoint
 * written in the same style needs all four annotations copied. Paths start with a slash, so
 * Retrofit resolves them from the host root and ignores any path segment in the base URL.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.CpncernModel
import com.galmeto.base.bean.GiftWallModel
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * @describe: 关注 粉丝
 */
interface FollowFansService {

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/enterroom")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun enterroom(
        @Field("uid") uid: String,
        @Field("rid") rid: String,
        @Field("secret") secret: String
    ): Observable<CommonParseModel<NewEnterModel>>

    /** 我的粉丝列表  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/myfans")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getFansList(
        @Field("uid") uid: String,
        @Field("mid") mid: String,
        @Field("cpi") cpi: Int
    ): Observable<CommonListResult<CpncernModel>>

    /**
     * The four String parameters map one to one onto the uid, followuid, type and rename keys. The
     * result is typed CommonParseModel<Any>, so no concrete payload class is declared for the
     * response body.
     */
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

    /** 我的关注列表  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/myconcern")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getFollowList(
        @Field("uid") uid: String,
        @Field("mid") mid: String,
        @Field("cpi") cpi: Int
    ): Observable<CommonListResult<CpncernModel>>

    /** 礼物墙列表  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/voice/chat/gift_wall")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getGiftWallList(
        @Field("uid") uid: String,
        @Field("page") page: Int
    ): Observable<CommonListResult<GiftWallModel>>

    /**  房管列表  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/groupmanage")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getGroupManageList(
        @Field("uid") uid: String,
        @Field("adminUid") adminUid:String,
        @Field("command") command:String,
        @Field("type") type:String,
        @Field("dellUid") dellUid:String,
        @Field("cpi") cpi: String
    ): Observable<CommonListResult<MangerModel>>

    /** 个人详情  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/homepage")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getHomePageInfo(
        @Field("uid") uid: String,
        @Field("muid") muid: String,
        @Field("iscryptshow") iscryptshow: String
    ): Observable<CommonParseModel<UserInfoModel>>
}
