/*
 * Declares the two login endpoints as form-encoded POSTs returning CommonParseModel<LoginModel>.
 * Both use @AutoApi with its defaults, whereas the other services in this package set
 * filterCommonParseModel = false.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.LoginModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * For account and password, encoded = true tells Retrofit the values are already percent-encoded,
 * so it sends them verbatim. A raw value containing + or & would therefore be read differently by
 * the server unless the caller encodes it first.
 */
interface LoginService {

    /** 登录  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/login")
    @FormUrlEncoded
    @AutoApi
    fun login(@Field(value = "account", encoded = true) account: String,
              @Field(value = "password", encoded = true) password: String)
            : Observable<CommonParseModel<LoginModel>>

    /**
     * 第三方登录
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/openclientlogin")
    @FormUrlEncoded
    @AutoApi
    fun openclientlogin(@Field("referer") referer: String,
                        @Field("nickname") nickname: String,
                        @Field("headimgurl") headimgurl: String,
                        @Field("sex") sex: String,
                        @Field("token") token: String)                        : Observable<CommonParseModel<LoginModel>>


}
