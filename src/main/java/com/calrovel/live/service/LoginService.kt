/*
 * Declares the Retrofit interface for the SMS-code and login POST endpoints. Each sends
 * form-encoded fields and returns an Observable of CommonParseModel wrapping the result bean.
 * Fields are marked encoded = true, so Retrofit sends their values as given without URL-encoding
 * them again. RenovaceThread asks for results on the main thread.
 */
package com.calrovel.live.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.SmsOverseas
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.LoginModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginService {
    /**
     * Requests an SMS code for cellphone with its areaCode; type is passed through unchanged as a
     * form field.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/sendSmsOverseas")
    @FormUrlEncoded
    @AutoApi
    fun sendSmsOverseas(
            @Field(encoded = true, value = "cellphone") cellphone: String,
            @Field(encoded = true, value = "type") type: String,
            @Field(encoded = true, value = "areaCode") areaCode: String
    ): Observable<CommonParseModel<SmsOverseas>>

    /**
     * 登录
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/login")
    @FormUrlEncoded
    @AutoApi
    fun login(
            @Field(encoded = true, value = "cellphone") cellphone: String,
            @Field(encoded = true, value = "code") code: String,
            @Field(encoded = true, value = "cid") cid: String,
            @Field(encoded = true, value = "app") app: String
    ): Observable<CommonParseModel<LoginModel>>
}
