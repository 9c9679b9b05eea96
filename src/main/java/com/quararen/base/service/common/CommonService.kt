/*
 * Declares Retrofit endpoints for search, rankings, heartbeat matching and user blacklist status,
 * each a suspend method returning a nullable converted body.
 */
package com.quararen.base.service.common

import com.quararen.base.TTService
import com.quararen.base.been.BlackStatusBean
import com.quararen.base.been.HeartbeatListBean
import com.quararen.base.been.HttpPageDataBean
import com.quararen.base.been.MatchUserBean
import com.quararen.base.been.RankBean
import com.quararen.base.been.RoomRadioCharmRankBean
import com.quararen.base.been.SearchItemBean
import com.quararen.base.been.base.CommonParseModel
import com.galmeto.annotation.AutoApi
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface CommonService {

    @FormUrlEncoded
    @AutoApi
    @POST("radio2006/search")
    suspend fun searchItems(
        @Field("page") page: String,
        @Field("type") type: String,
        @Field("keyword") keyword: String
    ): HttpPageDataBean<SearchItemBean>?

    @FormUrlEncoded
    @AutoApi
    @POST("gift/rank_list_one")
    suspend fun getRankList(@Field("type") roomId: String): List<RankBean>?

    @FormUrlEncoded
    @AutoApi
    @POST("chat2006/radio_external_rank")
    suspend fun getRoomRadioCharmRank(@Field("type") type: String): RoomRadioCharmRankBean?

    @AutoApi
    @GET("heartbeat2010/match_user")
    suspend fun getMatchUser(): MatchUserBean?

    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/set_user_blacklist")
    suspend fun setUserBlacklist(
        @Field("uid") uid: String,
        @Field("dell_uid") dell_uid: String,
        @Field("command") command: String
    ): CommonParseModel<Any>?

    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/is_private_msg")
    suspend fun getBlackStatus(
        @Field("uid") uid: String,
        @Field("dell_uid") dell_uid: String
    ): CommonParseModel<BlackStatusBean>?

    @AutoApi
    @GET("heartbeat2010/user_list")
    suspend fun getHeartbeatList(): HeartbeatListBean?
}
