/*
 * Serves the requests made while the app starts (host config, boot image, splash ad, logins and
 * the version check), each as a SimpleDataSource around a StartService call; switchs alone is
 * forwarded to RoomReposity. getShowAdConf differs from the rest by mapping the checked envelope's
 * data to a JSON string with the Gson that JsonUtil builds, so a null data becomes the text "null"
 * rather than an error.
 */
package com.galmeto.base.service

import com.fenrinor.datasource.ReposityManager
import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.BootModel
import com.galmeto.base.bean.SwitchModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.ext.onlyFilterHttpCode
import com.galmeto.base.utils.JsonUtil
import com.galmeto.update.UpDataModel

import io.reactivex.Observable

/** StartService calls, each checked for the envelope's code and handed on whole. */
class StartReposity : BaseReposity<StartService>() {

    fun getHostConfig(url: String): Observable<CommonParseModel<Any>> =
        SimpleDataSource(requestFunc = { apiService.getHostConfig(url).onlyFilterHttpCode() }).fetch()

    fun getBootImg(): Observable<CommonParseModel<BootModel>> =
        SimpleDataSource(requestFunc = { apiService.getBootImg().onlyFilterHttpCode() }).fetch()

    /** The splash-ad config as its JSON text, the form it is cached in. */
    fun getShowAdConf(app: String): Observable<String> =
        SimpleDataSource(requestFunc = { apiService.getShowAdConf(app).onlyFilterHttpCode().map { JsonUtil.buildGson().toJson(it.data) } }).fetch()

    fun touristLogin(app: Int): Observable<CommonParseModel<LoginModel>> =
        SimpleDataSource(requestFunc = { apiService.touristLogin(app).onlyFilterHttpCode() }).fetch()

    /**
     * Forwards unchanged to RoomReposity.switchs; StartService declares no switch endpoint.
     */
    fun switchs(posi: String, app: String, version: Int, verCode: Int, channel: String): Observable<CommonParseModel<SwitchModel>> =
        ReposityManager.get().getRepo(RoomReposity::class.java).switchs(posi, app, version, verCode, channel)

    /**
     * channel reaches the server under the form field name tune, as StartService maps it;
     * TabMenuReposity.getVersion forwards here too.
     */
    fun getVersion(channel: String, platform: String, type: String): Observable<CommonParseModel<UpDataModel>> =
        SimpleDataSource(requestFunc = { apiService.getVersion(channel, platform, type).onlyFilterHttpCode() }).fetch()

    fun autoLogin(uid: String): Observable<CommonParseModel<LoginModel>> =
        SimpleDataSource(requestFunc = { apiService.autoLogin(uid).onlyFilterHttpCode() }).fetch()

    fun openclientlogin(referer: String, nickname: String, headimgurl: String, sex: String, token: String): Observable<CommonParseModel<LoginModel>> =
        SimpleDataSource(requestFunc = { apiService.openclientlogin(referer, nickname, headimgurl, sex, token).onlyFilterHttpCode() }).fetch()
}
