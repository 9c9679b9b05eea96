/*
 * Declares the Retrofit endpoints under /live that TabMenuReposity wraps, mostly form-encoded
 * POSTs whose answers are read into CommonParseModel or CommonListResult. Two differ: resourcesv2
 * posts with no parameters, and getAvroom sends a prepared RequestBody and gets a bare
 * AvRoomModel. Every method sets filterCommonParseModel = false, and TabMenuReposity applies a
 * filter extension to every result except getAvroom's.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.ActiveModel
import com.galmeto.base.bean.AvRoomModel
import com.galmeto.base.bean.FirstChangeModel
import com.galmeto.base.bean.FirstChargeModel
import com.galmeto.base.bean.InviteCodeBean
import com.galmeto.base.bean.NobModel
import com.galmeto.base.bean.ResourcesModel
import com.galmeto.base.bean.SelfUidModel
import com.galmeto.base.bean.Switch
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The main tab menu's calls: the data loaded once after login (user info, gift list and auth info are MineService's and RoomService's). */
interface TabMenuService {

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/gainNobState")
    @AutoApi(filterCommonParseModel = false)
    fun gainNobState(@Field("uid") uid: String): Observable<CommonParseModel<NobModel>>

    /**
     * The list holds Strings, so each item is used as the server sends it, with no model to parse
     * into.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/getAnnounce")
    @AutoApi(filterCommonParseModel = false)
    fun getAnnounce(@Field("uid") uid: String): Observable<CommonListResult<String>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/getOnceMsg")
    @AutoApi(filterCommonParseModel = false)
    fun getOnceMsg(@Field("uid") uid: String): Observable<CommonParseModel<ActiveModel>>

    /**
     * The recharge info is typed FirstChangeModel, distinct from getFirstRechargeConfig's
     * FirstChargeModel; the two names differ by one letter.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/getRecharge")
    @AutoApi(filterCommonParseModel = false)
    fun getRecharge(@Field("uid") uid: String, @Field("token") token: String): Observable<CommonParseModel<FirstChangeModel>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/resourcesv2")
    @AutoApi(filterCommonParseModel = false)
    fun resourcesv2(): Observable<CommonParseModel<ResourcesModel>>

    /**
     * Shares its field set and Switch answer with getTabHomeSwitch; only the path tells them
     * apart.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/getRechargeSwitch")
    @AutoApi(filterCommonParseModel = false)
    fun getRechargeSwitch(@Field("uid") uid: String, @Field("key") key: String, @Field("token") token: String): Observable<CommonParseModel<Switch>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/getTabHomeSwitch")
    @AutoApi(filterCommonParseModel = false)
    fun getTabHomeSwitch(@Field("uid") uid: String, @Field("key") key: String, @Field("token") token: String): Observable<CommonParseModel<Switch>>

    /**
     * position is an Int written as decimal text, e.g. 3 is sent as "3".
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/getFirstRechargeConfig")
    @AutoApi(filterCommonParseModel = false)
    fun getFirstRechargeConfig(@Field("position") position: Int): Observable<CommonParseModel<FirstChargeModel>>

    /** JSON 请求体，由 RoomServiceExt.getRequestBody 签名 */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getAvroom")
    @AutoApi(filterCommonParseModel = false)
    fun getAvroom(@Body body: RequestBody): Observable<AvRoomModel>

    /**
     * pwd is a plain form field next to uid and rid; the payload is untyped Any, so only the
     * envelope carries usable data.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/checkpwdroom")
    @AutoApi(filterCommonParseModel = false)
    fun checkpwdroom(@Field("uid") uid: String, @Field("rid") rid: String, @Field("pwd") pwd: String): Observable<CommonParseModel<Any>>

    /**
     * code is sent as given; the outcome comes back typed InviteCodeBean.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/fillInviteCode")
    @AutoApi(filterCommonParseModel = false)
    fun fillInviteCode(@Field("uid") uid: String, @Field("code") code: String): Observable<CommonParseModel<InviteCodeBean>>

    /**
     * Only uid is sent; the answer is typed SelfUidModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/getAndroidSelfUid")
    @AutoApi(filterCommonParseModel = false)
    fun getAndroidSelfUid(@Field("uid") uid: String): Observable<CommonParseModel<SelfUidModel>>
}
