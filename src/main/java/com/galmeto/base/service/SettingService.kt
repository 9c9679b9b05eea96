/*
 * Declares the three form-encoded POST endpoints under /live that SettingReposity calls, each
 * reading its response into a CommonParseModel.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.SmsOverseas
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** 设置: SMS code, password change by SMS, feedback. */
interface SettingService {

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/sendSmsOverseas")
    @FormUrlEncoded
    @AutoApi
    fun sendSmsOverseas(
        @Field("uid") uid: String,
        @Field("cellphone") cellphone: String,
        @Field("type") type: String,
        @Field("areaCode") areaCode: String
    ): Observable<CommonParseModel<SmsOverseas>>

    /**
     * uid, cellphone, code, smsid and password are URL-encoded into the form body; the payload is
     * typed Any, so callers have no typed data beyond the envelope.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/changePasswordBySms")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun changePasswordBySms(
        @Field("uid") uid: String,
        @Field("cellphone") cellphone: String,
        @Field("code") code: String,
        @Field("smsid") smsid: String,
        @Field("password") password: String
    ): Observable<CommonParseModel<Any>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/feedBack")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun feedBack(
        @Field("uid") uid: String,
        @Field("link") link: String,
        @Field("content") content: String
    ): Observable<CommonParseModel<Any>>
}
