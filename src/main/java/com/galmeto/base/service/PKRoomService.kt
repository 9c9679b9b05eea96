package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.PKRaceModel
import com.galmeto.base.bean.PKRandomModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.pk.PKEnterRoomBean
import com.galmeto.base.bean.pk.PKListBean
import com.galmeto.base.bean.pk.PKRequestBean
import com.galmeto.base.bean.pk.PKStatus
import com.galmeto.base.bean.pk.ResponsePKBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * @describe: 主播PK
 */
interface PKRoomService {

    /** 可PK的主播列表  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/pk/pkList")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getPKList(
        @Field("type") type: Int,
        @Field("posi") posi: String,
        @Field("input") input: String
    ): Observable<CommonListResult<PKListBean>>

    /** PK进度  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/pk/pkProgress")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getPKProgress(
        @Field("roomid") roomId: Int,
        @Field("pk_id") pk_id: Int
    ): Observable<CommonParseModel<PKEnterRoomBean>>

    /** PK状态  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/pk/pkStatus")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getPKStatus(
        @Field("roomid") roomId: Int,
        @Field("pk_id") pk_id: Int
    ): Observable<CommonParseModel<PKStatus>>

    /** PK赛程  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/pk/pkMatchList")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun pkMatchList(@Field("uid") uid: String): Observable<CommonListResult<PKRaceModel>>

    /** 随机匹配PK  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/pk/randPK")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun randPK(@Field("uid") uid: String): Observable<CommonParseModel<PKRandomModel>>

    /** 接受或拒绝PK  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/pk/responsePK")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun responsePK(
        @Field("pk_id") pkId: Int,
        @Field("uid") uid: Int,
        @Field("userid") userId: Int,
        @Field("is_accept") isAccept: Int
    ): Observable<CommonParseModel<ResponsePKBean>>

    /** 发起PK  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/pk/sendPKRequest")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun sendPKRequest(
        @Field("uid") uid: String,
        @Field("ouid") ouid: String,
        @Field("sure_PK") sure_PK: String,
        @Field("model") model: Int,
        @Field("roomid") roomid: Int
    ): Observable<CommonParseModel<PKRequestBean>>
}
