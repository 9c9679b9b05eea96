/*
 * Declares the Retrofit endpoints that ConfigReposity forwards to, one for each of its methods.
 * Every POST here is form-encoded and sends each parameter as a named body field. The GET calls
 * send a query parameter, a raw path or nothing. Every method is a suspend function, so the caller
 * resumes with the converted body. A failed request, including a non-2xx response, is thrown to
 * the caller instead.
 */
package com.quararen.base.service.config

import com.quararen.base.been.AdvertBean
import com.quararen.base.been.BannerBean
import com.quararen.base.been.IMDevelopBean
import com.quararen.base.been.LoginModel
import com.quararen.base.been.VersionBean
import com.quararen.base.been.base.CommonListResult
import com.quararen.base.been.im.EmojiBean
import com.quararen.base.been.im.EmojiGroupBean
import com.quararen.base.service.NoEncryption
import com.galmeto.annotation.AutoApi

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ConfigService {

    /**
     * autoLogin
     */
    @FormUrlEncoded
    @POST("draw2007/autologin")
    @AutoApi
    suspend fun autoLogin(
        @Field("type") type: String
    ): LoginModel

    /**
     * loadAdverts
     */
    @GET("draw2007/flash_screen")
    @AutoApi
    suspend fun loadAdverts(
        @Query("type") type: String
    ): List<AdvertBean>

    /**
     * loadOtherBanners
     */
    @FormUrlEncoded
    @POST("info/banner_other")
    @AutoApi
    suspend fun loadOtherBanners(
        @Field("type") type: String
    ): List<BannerBean>

    /**
     *  fetchUrl
     */
    @NoEncryption
    @GET("{url}")
    @AutoApi
    suspend fun fetchUrl(
        @Path(value="url", encoded = true) url:String
    ): IMDevelopBean

    /**
     * checkVersion
     */
    @FormUrlEncoded
    @POST("info2009/version")
    @AutoApi
    suspend fun checkVersion(
        @Field("pkg") pkg:String,
        @Field("type") type:String
    ): VersionBean

    /**
     * loadPersonalEmojis
     */
    @GET("chat2004/personal_emoji_list")
    @AutoApi
    suspend fun loadPersonalEmojis():EmojiBean

    /**
     * loadEmojiGroups
     */
    @GET("voice/chat/emoji_list")
    @AutoApi
    suspend fun loadEmojiGroups():CommonListResult<EmojiGroupBean>

    /**
     * loadRadioBanners
     */
    @FormUrlEncoded
    @POST("room2010/radio_banner_info")
    @AutoApi
    suspend fun loadRadioBanners(
        @Field("type") type:String,
        @Field("position") position:String
    ):List<BannerBean>

    /**
     * loadPrivacyAgreement
     */
    @FormUrlEncoded
    @POST("new2009/privacy_agreement")
    @AutoApi
    suspend fun loadPrivacyAgreement(
        @Field("type") type:String,
        @Field("kind") kind:String
    ):String

    /**
     * isRoomTypeCut
     */
    @GET("make2010/room_type_cut")
    @AutoApi
    suspend fun isRoomTypeCut():Boolean

}
