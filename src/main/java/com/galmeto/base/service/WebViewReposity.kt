/*
 * Exposes WebViewService's usershare endpoint as an Observable by wrapping the call in a
 * SimpleDataSource, applying onlyFilterHttpCode to the single ShareuserModel response, and
 * returning fetch()'s result.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.ShareuserModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

open class WebViewReposity : BaseReposity<WebViewService>() {


    fun usershare(uid:String): Observable<CommonParseModel<ShareuserModel>> {
        return SimpleDataSource(
            requestFunc={
                apiService.usershare(uid).onlyFilterHttpCode()}
        ).fetch()
    }
}
