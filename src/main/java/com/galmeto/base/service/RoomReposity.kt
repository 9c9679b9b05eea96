package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.SmsOverseas
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/**
 * Binding calls hand back the whole CommonParseModel; sendSmsOverseas hands back only its payload.
 */
open class RoomReposity : BaseReposity<RoomService>() {

    fun bindMobilePhone(uid: String, code: String, cellphone: String, smsid: String, type: String): Observable<CommonParseModel<Any>> {
        return SimpleDataSource(requestFunc = {
            apiService.bindMobilePhone(uid, code, cellphone, smsid, type).onlyFilterHttpCode()
        }).fetch()
    }

    fun sendSmsOverseas(cellphone: String, type: String, areaCode: String): Observable<SmsOverseas> {
        return SimpleDataSource(requestFunc = {
            apiService.sendSmsOverseas(cellphone, type, areaCode).filterHttpCode()
        }).fetch()
    }

    fun uidBindWeiXin(token: String): Observable<CommonParseModel<Any>> {
        return SimpleDataSource(requestFunc = {
            apiService.uidBindWeiXin(token).onlyFilterHttpCode()
        }).fetch()
    }
}
