/*
 * Declares a single form-encoded POST under /q100 answered with a
 * CommonParseModel<ShareuserModel>; unlike the other services it has no @AutoApi, and its uid uses
 * encoded = true, so Retrofit sends it without URL-encoding it again.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.base.bean.ShareuserModel
import com.galmeto.base.bean.common.CommonParseModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WebViewService {

    /**
     * Reports that the user shared a page.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/usershare")
    fun usershare(@Field("uid", encoded = true) uid: String): Observable<CommonParseModel<ShareuserModel>>
}
