/*
 * Declares the Retrofit endpoints that MineReposity calls through apiService. Each is a
 * form-encoded POST whose parameters become body fields named by their @Field annotations. Fields
 * with encoded = true are written without percent-escaping, and the rest are escaped by Retrofit.
 * Every method returns an RxJava Observable of a shared response wrapper.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.GiftDetailBean
import com.galmeto.base.bean.MineSeatModel
import com.galmeto.base.bean.MineTitleModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * In cardRecognition only uid is pre-encoded; name, cardId and cellphone are escaped by Retrofit,
 * so a name containing & or = stays one field.
 */
interface MineService {




    /**
     * 开启认证识别
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/Openauth/cardRecognition")
    @AutoApi(filterCommonParseModel = false)
    fun cardRecognition(@Field("uid", encoded = true) uid: Int, @Field("name") name: String, @Field("cardId") cardId: String, @Field("cellphone") cellphone: String): Observable<CommonParseModel<Any>>


    /**
     * token has no encoded flag and is escaped, while uid is sent exactly as given.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/settingcenter")
    @AutoApi(filterCommonParseModel = false)
    fun getUserInfo(@Field("uid", encoded = true) uid: String, @Field("token") token: String): Observable<CommonParseModel<UserInfoModel>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/voice/chat/gift_detail")
    @AutoApi(filterCommonParseModel = false)
    fun gift_detail(@Field("type", encoded = true) type: Int, @Field ("page", encoded = true) page: Int): Observable<CommonParseModel<GiftDetailBean>>

    /**
     * Paths start with a slash and resolve from the host root; their mixed case, such as /Q100 and
     * /q100, reaches the server as written.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/voice/chat/seatFrameList")
    @AutoApi(filterCommonParseModel = false)
    fun seatFrameList(@Field("uid", encoded = true)uid: Int): Observable<CommonParseModel<MineSeatModel>>

    /**
     * The Kotlin parameter isCancel is sent under the body key is_cancel, so the server receives
     * uid, lid and is_cancel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/Q100/useLabel")
    @AutoApi(filterCommonParseModel = false)
    fun useLabel(
        @Field("uid", encoded = true)uid: Int, @Field("lid",encoded = true)lid:Int,@Field("is_cancel",encoded = true)isCancel:Int
    ): Observable<CommonParseModel<Any>>

	@RenovaceThread(observeThread = ThreadStrategy.MAIN)
	@FormUrlEncoded
	@POST("/voice/chat/useSeatFrame")
	@AutoApi(filterCommonParseModel = false)
	fun useSeatFrame(@Field("lid",encoded = true) lid: Int, @Field("is_cancel",encoded = true) isCancel:Int): Observable<CommonParseModel<Any>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/Q100/userLabelList")
    @AutoApi(filterCommonParseModel = false)
    fun userLabelList(
        @Field("uid", encoded = true)uid: Int
    ): Observable<CommonListResult<MineTitleModel>>
}
