package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TabMenuService {

    /** 校验加密房间的密码  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/checkpwdroom")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun checkpwdroom(
        @Field("uid") uid: String,
        @Field("rid") rid: String,
        @Field("pwd") pwd: String
    ): Observable<CommonParseModel<Any>>
}
