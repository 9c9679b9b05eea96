/*
 * Gathers the requests the tab menu makes, mostly by wrapping a TabMenuService call in a
 * SimpleDataSource, otherwise by handing off to other repositories: user info goes to
 * MineReposity, the gift list to RoomReposity and the version check to StartReposity. getAuthInfo
 * mixes both styles, calling RoomReposity's apiService inside this class's own data source.
 * getAvroom is the only local call returned without a code-filter extension, since its AvRoomModel
 * is not typed as an envelope.
 */
package com.galmeto.base.service

import com.fenrinor.datasource.ReposityManager
import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.ActiveModel
import com.galmeto.base.bean.AuthInfoModel
import com.galmeto.base.bean.AvRoomModel
import com.galmeto.base.bean.FirstChangeModel
import com.galmeto.base.bean.FirstChargeModel
import com.galmeto.base.bean.GiftListModel
import com.galmeto.base.bean.InviteCodeBean
import com.galmeto.base.bean.NobModel
import com.galmeto.base.bean.ResourcesModel
import com.galmeto.base.bean.SelfUidModel
import com.galmeto.base.bean.Switch
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode
import com.galmeto.update.UpDataModel

import io.reactivex.Observable
import okhttp3.RequestBody

/** TabMenuService calls; enveloped answers are checked for their code and handed on whole. */
class TabMenuReposity : BaseReposity<TabMenuService>() {

    fun getUserInfo(uid: String, token: String): Observable<CommonParseModel<UserInfoModel>> =
        ReposityManager.get().getRepo(MineReposity::class.java).getUserInfo(uid, token)

    /**
     * The result is GiftListModel itself rather than a CommonParseModel, so callers get no
     * envelope from this path.
     */
    fun getGiftList(uid: String): Observable<GiftListModel> =
        ReposityManager.get().getRepo(RoomReposity::class.java).getGiftList(uid)

    fun gainNobState(uid: String): Observable<CommonParseModel<NobModel>> =
        SimpleDataSource(requestFunc = { apiService.gainNobState(uid).onlyFilterHttpCode() }).fetch()

    /**
     * The announcement items are plain Strings, checked with the list variant
     * listOnlyFilterHttpCode rather than onlyFilterHttpCode.
     */
    fun getAnnounce(uid: String): Observable<CommonListResult<String>> =
        SimpleDataSource(requestFunc = { apiService.getAnnounce(uid).listOnlyFilterHttpCode() }).fetch()

    fun getOnceMsg(uid: String): Observable<CommonParseModel<ActiveModel>> =
        SimpleDataSource(requestFunc = { apiService.getOnceMsg(uid).onlyFilterHttpCode() }).fetch()

    /**
     * RoomReposity supplies only the service instance; wrapping, filtering and fetch happen here,
     * not in a RoomReposity method.
     */
    fun getAuthInfo(uid: String): Observable<CommonParseModel<AuthInfoModel>> =
        SimpleDataSource(requestFunc = { ReposityManager.get().getRepo(RoomReposity::class.java).apiService.getAuthInfo(uid).onlyFilterHttpCode() }).fetch()

    fun getRecharge(uid: String, token: String): Observable<CommonParseModel<FirstChangeModel>> =
        SimpleDataSource(requestFunc = { apiService.getRecharge(uid, token).onlyFilterHttpCode() }).fetch()

    fun resourcesv2(): Observable<CommonParseModel<ResourcesModel>> =
        SimpleDataSource(requestFunc = { apiService.resourcesv2().onlyFilterHttpCode() }).fetch()

    /**
     * getRechargeSwitch and getTabHomeSwitch send the same uid, key and token to different paths
     * and both yield a Switch.
     */
    fun getRechargeSwitch(uid: String, key: String, token: String): Observable<CommonParseModel<Switch>> =
        SimpleDataSource(requestFunc = { apiService.getRechargeSwitch(uid, key, token).onlyFilterHttpCode() }).fetch()

    fun getTabHomeSwitch(uid: String, key: String, token: String): Observable<CommonParseModel<Switch>> =
        SimpleDataSource(requestFunc = { apiService.getTabHomeSwitch(uid, key, token).onlyFilterHttpCode() }).fetch()

    fun getFirstRechargeConfig(position: Int): Observable<CommonParseModel<FirstChargeModel>> =
        SimpleDataSource(requestFunc = { apiService.getFirstRechargeConfig(position).onlyFilterHttpCode() }).fetch()

    /**
     * body is passed through untouched and the answer reaches the subscriber with no code check.
     */
    fun getAvroom(body: RequestBody): Observable<AvRoomModel> =
        SimpleDataSource(requestFunc = { apiService.getAvroom(body) }).fetch()

    fun checkpwdroom(uid: String, rid: String, pwd: String): Observable<CommonParseModel<Any>> =
        SimpleDataSource(requestFunc = { apiService.checkpwdroom(uid, rid, pwd).onlyFilterHttpCode() }).fetch()

    /**
     * Shares StartReposity's version check, so channel is sent as the tune field here as well.
     */
    fun getVersion(channel: String, platform: String, type: String): Observable<CommonParseModel<UpDataModel>> =
        ReposityManager.get().getRepo(StartReposity::class.java).getVersion(channel, platform, type)

    fun fillInviteCode(uid: String, code: String): Observable<CommonParseModel<InviteCodeBean>> =
        SimpleDataSource(requestFunc = { apiService.fillInviteCode(uid, code).onlyFilterHttpCode() }).fetch()

    fun getAndroidSelfUid(uid: String): Observable<CommonParseModel<SelfUidModel>> =
        SimpleDataSource(requestFunc = { apiService.getAndroidSelfUid(uid).onlyFilterHttpCode() }).fetch()
}
