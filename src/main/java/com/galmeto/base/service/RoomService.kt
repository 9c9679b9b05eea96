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

/**
 * @describe: 绑定手机号、微信
 */
interface RoomService {

    /** 绑定手机号  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/bindMobilePhone")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun bindMobilePhone(
        @Field("uid") uid: String,
        @Field("code") code: String,
        @Field("cellphone") cellphone: String,
        @Field("smsid") smsid: String,
        @Field("type") type: String
    ): Observable<CommonParseModel<Any>>

    /** 发送短信  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/sendSmsOverseas")
    @FormUrlEncoded
    @AutoApi
    fun sendSmsOverseas(
        @Field("cellphone") cellphone: String,
        @Field("type") type: String,
        @Field("areaCode") areaCode: String
    ): Observable<CommonParseModel<SmsOverseas>>

    /** uid绑定微信  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/uidBindWeiXin")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun uidBindWeiXin(@Field("token") token: String): Observable<CommonParseModel<Any>>
}
