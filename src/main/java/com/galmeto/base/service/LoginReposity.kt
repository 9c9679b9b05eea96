/*
 * Handles account login and third-party login. Both methods use filterHttpCode, and the service's
 * Observable<CommonParseModel<LoginModel>> comes out here as Observable<LoginModel>, so callers
 * get the model without the envelope.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.ext.filterHttpCode

import io.reactivex.Observable

class LoginReposity : BaseReposity<LoginService>() {

    fun login(account: String, password: String): Observable<LoginModel> {
        // LoginService declares account and password with encoded = true, so they must arrive here
        // already URL-encoded; this method passes them through untouched.
        return SimpleDataSource(
            requestFunc = {
                apiService.login(account, password).filterHttpCode()
            }
        ).fetch()
    }
    //第三方登录
    fun openclientlogin(
        referer: String,nickname: String,
        headimgurl: String,
        sex: String,
        token: String
    ): Observable<LoginModel>{
        // The five String arguments map by position onto referer, nickname, headimgurl, sex and
        // token, so their order must match the service.
        return SimpleDataSource(
            requestFunc = {
                apiService.openclientlogin(referer,nickname ,headimgurl,sex,token).filterHttpCode()
            }
        ).fetch()
    }
}
