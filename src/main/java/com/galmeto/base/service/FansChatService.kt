package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.FansChatListModel
import com.galmeto.base.bean.ChatFansModel
import com.galmeto.base.bean.FansChatGroupModel
import com.galmeto.base.bean.FansChatNameModel
import com.galmeto.base.bean.FansCheckModel
import com.galmeto.base.bean.FansGroupRewardModel
import com.galmeto.base.bean.FansListModel
import com.galmeto.base.bean.FansModel
import com.galmeto.base.bean.JoinChatModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * @describe: 粉丝团
 */
interface FansChatService {
    /** 粉丝团简介  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/v1/q180/fansBriefList")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun fansBriefList(
        @Field("uid") uid: Int,
        @Field("auid") auid: String
    ): Observable<CommonParseModel<FansListModel>>

    /** 粉丝团管理  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/v1/q180/fansGroupManagement")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun fansGroupManagement(
        @Field("uid") uid: Int,
        @Field("auid") auid: String
    ): Observable<CommonListResult<ChatFansModel>>

    /** 粉丝团禁言  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/v1/q180/fansGroupNoSpeaking")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun fansGroupNoSpeaking(
        @Field("uid") uid: Int,
        @Field("delluid") delluid: String,
        @Field("auid") auid: String,
        @Field("command") command: String
    ): Observable<CommonParseModel<Any>>

    /** 粉丝团成员  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/v1/q180/fansList")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun fansList(
        @Field("uid") uid: Int,
        @Field("auid") auid: String,
        @Field("page") page: Int,
        @Field("pageSize") pageSize: Int
    ): Observable<CommonListResult<FansModel>>

    /** 粉丝团名称  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/v1/q180/fansNameManagement")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun fansNameManagement(
        @Field("uid") uid: Int
    ): Observable<CommonParseModel<FansChatNameModel>>

    /** 粉丝团签到  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/v1/q180/fansSignIn")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun fansSignIn(
        @Field("uid") uid: Int,
        @Field("groupId") groupId: Int
    ): Observable<CommonParseModel<FansCheckModel>>

    /** 我的粉丝团  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/v1/q180/homeFansGroupPage")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun homeFansGroupPage(
        @Field("uid") uid: Int
    ): Observable<CommonParseModel<FansChatListModel>>

    /** 能否加入粉丝团  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/v1/q180/isCanInFansGroup")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun isCanInFansGroup(
        @Field("uid") uid: Int,
        @Field("auid") auid: String
    ): Observable<CommonParseModel<JoinChatModel>>

    /** 直播间粉丝团  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/v1/q180/liveFansGroupPage")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun liveFansGroupPage(
        @Field("uid") uid: Int,
        @Field("auid") auid: String
    ): Observable<CommonParseModel<FansChatGroupModel>>

    /** 领取粉丝团奖励  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/v1/q180/receiveReward")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun receiveReward(
        @Field("uid") uid: Int,
        @Field("rewardId") rewardId: Int
    ): Observable<CommonParseModel<FansGroupRewardModel>>

    /** 修改粉丝团名称  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/v1/q180/updateFansName")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun updateFansName(
        @Field("uid") uid: Int,
        @Field("fansName") fansName: String
    ): Observable<CommonParseModel<Any>>
}
