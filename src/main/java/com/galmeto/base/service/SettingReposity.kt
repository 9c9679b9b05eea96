/*
 * Wraps each SettingService call in a SimpleDataSource with a code-checking extension and returns
 * the fetched Observable.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.SmsOverseas
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/** SettingService calls; sendSmsOverseas hands back only its payload, the others the whole envelope. */
class SettingReposity : BaseReposity<SettingService>() {

    /**
     * The declared types show filterHttpCode taking the service's CommonParseModel<SmsOverseas>
     * down to the bare SmsOverseas payload, so callers never see the envelope.
     */
    fun sendSmsOverseas(uid: String, cellphone: String, type: String, areaCode: String): Observable<SmsOverseas> =
        SimpleDataSource(requestFunc = { apiService.sendSmsOverseas(uid, cellphone, type, areaCode).filterHttpCode() }).fetch()

    /**
     * All five values go to the service unchanged; none is checked or trimmed here.
     */
    fun changePasswordBySms(uid: String, cellphone: String, code: String, smsid: String, password: String): Observable<CommonParseModel<Any>> =
        SimpleDataSource(requestFunc = { apiService.changePasswordBySms(uid, cellphone, code, smsid, password).onlyFilterHttpCode() }).fetch()

    fun feedBack(uid: String, link: String, content: String): Observable<CommonParseModel<Any>> =
        SimpleDataSource(requestFunc = { apiService.feedBack(uid, link, content).onlyFilterHttpCode() }).fetch()
}
