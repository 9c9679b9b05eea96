/*
 * Turns LoginService calls into Observables of plain result beans. Each request is wrapped in a
 * SimpleDataSource and passed through filterHttpCode, which yields the bean type the method
 * returns, before fetch() runs it.
 */
package com.calrovel.live.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.SmsOverseas
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.ext.filterHttpCode
import io.reactivex.Observable

open class LoginReposity : BaseReposity<LoginService>() {


    fun sendSmsOverseas(cellphone: String, type: String, areaCode: String): Observable<SmsOverseas> {

        return SimpleDataSource(requestFunc = {
            apiService.sendSmsOverseas(cellphone, type, areaCode).filterHttpCode()
        }).fetch()

    }

    /**
     * Sends the phone number, the received code, cid and app to the service's login endpoint.
     */
    fun sendCodeLogin(cellphone: String, code: String, cid: String, app: String): Observable<LoginModel> {

        return SimpleDataSource(requestFunc = {
            apiService.login(cellphone, code, cid, app).filterHttpCode()
        }).fetch()

    }


}
