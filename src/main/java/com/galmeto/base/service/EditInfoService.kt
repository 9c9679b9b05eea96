/*
 * Declares the form-encoded POST endpoints under /q100 that EditInfoReposity calls: multi info by
 * uid, settings-center user info by uid and token, and profile edits. Each parameter maps to the
 * form field named in its Field annotation. Every method observes on MAIN and sets
 * filterCommonParseModel to false.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.MultInfoModel
import com.galmeto.base.bean.user.UserInfoModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface EditInfoService {
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/getMultInfo")
    @AutoApi(filterCommonParseModel = false)
    fun getMultInfo(@Field("uid") uid: String): Observable<CommonParseModel<MultInfoModel>>

    /**
     * encoded = true tells Retrofit the uid value is already URL-encoded, so it is sent without
     * further encoding. An Int has no characters that would need it.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/settingcenter")
    @AutoApi(filterCommonParseModel = false)
    fun getUserInfo(
        @Field(value = "uid", encoded = true) uid: Int,
        @Field("token") token: String
    ): Observable<CommonParseModel<UserInfoModel>>

    /**
     * All ten parameters are non-null, so every request carries every field; there is no way here
     * to send only the changed ones.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/updateUserInfo")
    @AutoApi(filterCommonParseModel = false)
    fun updateUserInfo(
        @Field("uid") uid: Int,
        @Field("nickname") nickname: String,
        @Field("age") age: String,
        @Field("sign") sign: String,
        @Field("sex") sex: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("height") height: String,
        @Field("weight") weight: String,
        @Field("occupation") occupation: String
    ): Observable<CommonParseModel<Any>>
}
