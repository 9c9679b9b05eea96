package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.BootModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.update.UpDataModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The start screen's calls: host config, boot image, splash-ad config, switches, version, and the
 * tourist, auto and third-party logins.
 */
interface StartService {

    /** 主机配置，地址为完整的 EnvironmentConfig.HOST_CONFIG */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET
    @AutoApi(filterCommonParseModel = false)
    fun getHostConfig(@Url url: String): Observable<CommonParseModel<Any>>

    /** 启动图 */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getBootImg")
    @AutoApi(filterCommonParseModel = false)
    fun getBootImg(): Observable<CommonParseModel<BootModel>>

    /** 开屏广告配置 */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/getShowAdConf")
    @AutoApi(filterCommonParseModel = false)
    fun getShowAdConf(@Field("app") app: String): Observable<CommonParseModel<Any>>

    /** 游客登录 */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/touristLogin")
    @AutoApi(filterCommonParseModel = false)
    fun touristLogin(@Field("app") app: Int): Observable<CommonParseModel<LoginModel>>

    /** 版本更新 */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/getVersion")
    @AutoApi(filterCommonParseModel = false)
    fun getVersion(@Field("tune") channel: String,
                   @Field("platform") platform: String,
                   @Field("type") type: String): Observable<CommonParseModel<UpDataModel>>

    /** 自动登录 */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/autoLogin")
    @AutoApi(filterCommonParseModel = false)
    fun autoLogin(@Field("uid") uid: String): Observable<CommonParseModel<LoginModel>>

    /** 第三方登录，与 LoginService 同一接口 */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/openclientlogin")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun openclientlogin(@Field("referer") referer: String,
                        @Field("nickname") nickname: String,
                        @Field("headimgurl") headimgurl: String,
                        @Field("sex") sex: String,
                        @Field("token") token: String): Observable<CommonParseModel<LoginModel>>
}
