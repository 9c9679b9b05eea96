/*
 * Wraps each RoomService call in a SimpleDataSource whose requestFunc lambda builds the request,
 * and returns the result of fetch(); fansSignIn is the one call it forwards to FansChatReposity
 * instead. The filter applied inside the lambda sets what subscribers receive. onlyFilterHttpCode
 * keeps the CommonParseModel type, filterHttpCode yields only the payload type, and
 * listOnlyFilterHttpCode is applied to CommonListResult responses. The three calls whose service
 * type is a plain model get no filter. apiService is inherited from BaseReposity, typed by its
 * RoomService argument.
 */
package com.galmeto.base.service

import com.fenrinor.datasource.ReposityManager
import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.SmsOverseas
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.helper.UserInfoManager
import okhttp3.RequestBody

/**
 * Binding calls hand back the whole CommonParseModel; sendSmsOverseas hands back only its payload.
 */
open class RoomReposity : BaseReposity<RoomService>() {

    /**
     * Arguments pass straight through in declared order; all five are Strings, so swapping two at
     * a call site compiles but fills the wrong form fields.
     */
    fun bindMobilePhone(uid: String, code: String, cellphone: String, smsid: String, type: String): Observable<CommonParseModel<Any>> {
        return SimpleDataSource(requestFunc = {
            apiService.bindMobilePhone(uid, code, cellphone, smsid, type).onlyFilterHttpCode()
        }).fetch()
    }

    /**
     * filterHttpCode changes the element type from CommonParseModel<SmsOverseas> to SmsOverseas,
     * as the declared return type shows.
     */
    fun sendSmsOverseas(cellphone: String, type: String, areaCode: String): Observable<SmsOverseas> {
        return SimpleDataSource(requestFunc = {
            apiService.sendSmsOverseas(cellphone, type, areaCode).filterHttpCode()
        }).fetch()
    }

    /**
     * Sends only the token; no uid is passed, unlike bindMobilePhone.
     */
    fun uidBindWeiXin(token: String): Observable<CommonParseModel<Any>> {
        return SimpleDataSource(requestFunc = {
            apiService.uidBindWeiXin(token).onlyFilterHttpCode()
        }).fetch()
    }

    /**
     * No filter is applied, because RoomService.getGiftList is declared as a bare GiftListModel
     * rather than a wrapper.
     */
    fun getGiftList(uid: String) =
        SimpleDataSource(requestFunc = { apiService.getGiftList(uid) }).fetch()

    /**
     * Keeps the CommonParseModel<UserAuthInfoModel> wrapper, whereas getAuthInfo further down
     * unwraps to AuthInfoModel.
     */
    fun userAuthInfo(uid: String) =
        SimpleDataSource(requestFunc = { apiService.userAuthInfo(uid).onlyFilterHttpCode() }).fetch()

    fun chosePKType(uid: String) =
        SimpleDataSource(requestFunc = { apiService.chosePKType(uid).onlyFilterHttpCode() }).fetch()

    /**
     * uid and auid are both Strings and map in this order to the uid and auid fields.
     */
    fun getPKsteamurl(uid: String, auid: String) =
        SimpleDataSource(requestFunc = { apiService.getPKsteamurl(uid, auid).onlyFilterHttpCode() }).fetch()

    /**
     * Calls RoomService.sendPKRequest, which posts only uid, ouid and sure_PK; this repository
     * never calls the longer PKRoomService variant.
     */
    fun sendPKRequest(uid: String, ouid: String, sure_PK: String) =
        SimpleDataSource(requestFunc = { apiService.sendPKRequest(uid, ouid, sure_PK).onlyFilterHttpCode() }).fetch()

    /**
     * The four Ints map in order to pk_id, type, is_pkAgain and old_pk_id, so any reordering still
     * compiles.
     */
    fun sureToMix(uid: String, pkId: Int, type: Int, isPkAgain: Int, oldPkId: Int) =
        SimpleDataSource(requestFunc = { apiService.sureToMix(uid, pkId, type, isPkAgain, oldPkId).onlyFilterHttpCode() }).fetch()

    /**
     * destroyGroup, suspendtimer and rucksack each send uid alone; the first two yield an Any
     * payload, and rucksack yields GiftPackModel.
     */
    fun destroyGroup(uid: String) =
        SimpleDataSource(requestFunc = { apiService.destroyGroup(uid).onlyFilterHttpCode() }).fetch()

    fun suspendtimer(uid: String) =
        SimpleDataSource(requestFunc = { apiService.suspendtimer(uid).onlyFilterHttpCode() }).fetch()

    fun rucksack(uid: String) =
        SimpleDataSource(requestFunc = { apiService.rucksack(uid).onlyFilterHttpCode() }).fetch()

    /**
     * Takes no arguments because its service method posts no fields.
     */
    fun anchorAssistant() =
        SimpleDataSource(requestFunc = { apiService.anchorAssistant().onlyFilterHttpCode() }).fetch()

    /**
     * Uses the list filter because the service returns CommonListResult<String>.
     */
    fun anchorannounce(uid: String) =
        SimpleDataSource(requestFunc = { apiService.anchorannounce(uid).listOnlyFilterHttpCode() }).fetch()

    fun enterh5after(uid: String) =
        SimpleDataSource(requestFunc = { apiService.enterh5after(uid).onlyFilterHttpCode() }).fetch()

    /**
     * Posts to /q100/follow; the four Strings are uid, type, followuid and rename, in that order.
     */
    fun followUser(uid: String, type: String, followuid: String, rename: String) =
        SimpleDataSource(requestFunc = { apiService.followUser(uid, type, followuid, rename).onlyFilterHttpCode() }).fetch()

    /**
     * getAllprice keeps the wrapper, while getUseprop below unwraps the same UsepropConfigModel
     * type with filterHttpCode.
     */
    fun getAllprice(uid: String) =
        SimpleDataSource(requestFunc = { apiService.getAllprice(uid).onlyFilterHttpCode() }).fetch()

    fun getUseprop(uid: String, auid: String, field: String, contents: String) =
        SimpleDataSource(requestFunc = { apiService.getUseprop(uid, auid, field, contents).filterHttpCode() }).fetch()

    /**
     * isliver stays a Boolean until Retrofit converts it into a form field.
     */
    fun getBuygrab(uid: String, auid: String, isliver: Boolean, giftid: String, num: String, isProp: String) =
        SimpleDataSource(requestFunc = { apiService.getBuygrab(uid, auid, isliver, giftid, num, isProp).onlyFilterHttpCode() }).fetch()

    /**
     * Keeps the NewEnterModel wrapper and takes uid before rid. getEnterRoom below takes rid first
     * and reorders it, so code moved between the two must swap its first two arguments.
     */
    fun enterroom(uid: String, rid: String, secret: String) =
        SimpleDataSource(requestFunc = { apiService.enterroom(uid, rid, secret).onlyFilterHttpCode() }).fetch()

    /** The same enter call, handing on only the room's enter data. */
    fun getEnterRoom(rid: String, uid: String, secret: String) =
        SimpleDataSource(requestFunc = { apiService.enterroom(uid, rid, secret).filterHttpCode() }).fetch()

    /**
     * Passes the caller's RequestBody as it is and applies no filter, since the service returns a
     * bare EndLiveModel.
     */
    fun endlive(body: RequestBody) =
        SimpleDataSource(requestFunc = { apiService.endlive(body) }).fetch()

    /**
     * getAuthInfo, getMyCoin and getMyCapital all use filterHttpCode, so each emits only its
     * payload model.
     */
    fun getAuthInfo(uid: String) =
        SimpleDataSource(requestFunc = { apiService.getAuthInfo(uid).filterHttpCode() }).fetch()

    fun getMyCoin(uid: String) =
        SimpleDataSource(requestFunc = { apiService.getMyCoin(uid).filterHttpCode() }).fetch()

    fun getMyCapital(uid: String) =
        SimpleDataSource(requestFunc = { apiService.getMyCapital(uid).filterHttpCode() }).fetch()

    fun userResponseCoin(uid: String, auid: String, status: String) =
        SimpleDataSource(requestFunc = { apiService.userResponseCoin(uid, auid, status).onlyFilterHttpCode() }).fetch()

    /**
     * rid precedes uid here and in the service, the reverse of enterroom.
     */
    fun getOutRoom(rid: String, uid: String) =
        SimpleDataSource(requestFunc = { apiService.getOutRoom(rid, uid).onlyFilterHttpCode() }).fetch()

    fun anchorLmStatus(uid: String, auid: String) =
        SimpleDataSource(requestFunc = { apiService.anchorLmStatus(uid, auid).onlyFilterHttpCode() }).fetch()

    /**
     * The list filter matches the CommonListResult<MemberModel> response; all four parameters are
     * Strings.
     */
    fun getRoomMember(rid: String, cpi: String, uid: String, isList: String) =
        SimpleDataSource(requestFunc = { apiService.getRoomMember(rid, cpi, uid, isList).listOnlyFilterHttpCode() }).fetch()

    /**
     * Unfiltered: StartLiveModel is already the service's result type.
     */
    fun getStartLive(body: RequestBody) =
        SimpleDataSource(requestFunc = { apiService.getStartLive(body) }).fetch()

    /**
     * getSmPushUrl and getMypushurl both unwrap to PushUrlModel from a caller-built RequestBody.
     */
    fun getSmPushUrl(body: RequestBody) =
        SimpleDataSource(requestFunc = { apiService.getSmPushUrl(body).filterHttpCode() }).fetch()

    fun getMypushurl(body: RequestBody) =
        SimpleDataSource(requestFunc = { apiService.getMypushurl(body).filterHttpCode() }).fetch()

    /**
     * isAllow is an Int and reaches the is_allow field.
     */
    fun responseLM(uid: String, auid: String, isAllow: Int) =
        SimpleDataSource(requestFunc = { apiService.responseLM(uid, auid, isAllow).onlyFilterHttpCode() }).fetch()

    fun sendLMRequest(uid: String, auid: String) =
        SimpleDataSource(requestFunc = { apiService.sendLMRequest(uid, auid).onlyFilterHttpCode() }).fetch()

    fun endLM(uid: String) =
        SimpleDataSource(requestFunc = { apiService.endLM(uid).onlyFilterHttpCode() }).fetch()

    /**
     * inviteid and type are both Strings, so the compiler cannot catch them being swapped.
     */
    fun inviteUser(uid: String, inviteid: String, type: String) =
        SimpleDataSource(requestFunc = { apiService.inviteUser(uid, inviteid, type).onlyFilterHttpCode() }).fetch()

    fun getQrCodeImage(uid: String) =
        SimpleDataSource(requestFunc = { apiService.getQrCodeImage(uid).onlyFilterHttpCode() }).fetch()

    /**
     * Uses the list filter for the CommonListResult<BannerModel> response.
     */
    fun roomLunbo(uid: String, auid: String, posi: String, type: String) =
        SimpleDataSource(requestFunc = { apiService.roomLunbo(uid, auid, posi, type).listOnlyFilterHttpCode() }).fetch()

    fun userwatchtask(uid: String, times: String) =
        SimpleDataSource(requestFunc = { apiService.userwatchtask(uid, times).onlyFilterHttpCode() }).fetch()

    /**
     * verCode and channel are sent under the field names vercode and tune.
     */
    fun switchs(posi: String, app: String, version: Int, verCode: Int, channel: String) =
        SimpleDataSource(requestFunc = { apiService.switchs(posi, app, version, verCode, channel).onlyFilterHttpCode() }).fetch()

    /**
     * ruid comes before uid, and isRoom is a Boolean.
     */
    fun getReport(ruid: String, uid: String, reason: String, isRoom: Boolean) =
        SimpleDataSource(requestFunc = { apiService.getReport(ruid, uid, reason, isRoom).onlyFilterHttpCode() }).fetch()

    fun iscanbuyfreegrab(uid: String) =
        SimpleDataSource(requestFunc = { apiService.iscanbuyfreegrab(uid).onlyFilterHttpCode() }).fetch()

    /**
     * grabid, num and round are three Ints in a row, so a swap still compiles.
     */
    fun buyfreegrab(uid: String, auid: String, grabid: Int, num: Int, round: Int) =
        SimpleDataSource(requestFunc = { apiService.buyfreegrab(uid, auid, grabid, num, round).onlyFilterHttpCode() }).fetch()

    fun linkMicSureToMix(uid: String, auid: String) =
        SimpleDataSource(requestFunc = { apiService.linkMicSureToMix(uid, auid).onlyFilterHttpCode() }).fetch()

    fun getRedPacketInfo(uid: String) =
        SimpleDataSource(requestFunc = { apiService.getRedPacketInfo(uid).onlyFilterHttpCode() }).fetch()

    fun getRedPackets(uid: String) =
        SimpleDataSource(requestFunc = { apiService.getRedPackets(uid).onlyFilterHttpCode() }).fetch()

    /**
     * auid precedes uid, unlike the uid-first order most methods use.
     */
    fun sharecallback(auid: String, uid: String, type: String, content: String) =
        SimpleDataSource(requestFunc = { apiService.sharecallback(auid, uid, type, content).onlyFilterHttpCode() }).fetch()

    fun getRoomInfo(uid: String, auid: String) =
        SimpleDataSource(requestFunc = { apiService.getRoomInfo(uid, auid).onlyFilterHttpCode() }).fetch()

    /**
     * Does not use apiService. It fetches the FansChatReposity instance from ReposityManager and
     * returns whatever that repository's fansSignIn returns.
     */
    fun fansSignIn(uid: Int, groupId: Int) =
        ReposityManager.get().getRepo(FansChatReposity::class.java).fansSignIn(uid, groupId)

    /**
     * pollenAnchorTask and collectPollen take Int ids, not Strings.
     */
    fun pollenAnchorTask(uid: Int, auid: Int) =
        SimpleDataSource(requestFunc = { apiService.pollenAnchorTask(uid, auid).onlyFilterHttpCode() }).fetch()

    fun collectPollen(uid: Int, auid: Int) =
        SimpleDataSource(requestFunc = { apiService.collectPollen(uid, auid).onlyFilterHttpCode() }).fetch()

    /**
     * goddess, cpi and limit are Ints passed in that order.
     */
    fun getGoddessListPage(uid: String, goddess: Int, cpi: Int, limit: Int) =
        SimpleDataSource(requestFunc = { apiService.getGoddessListPage(uid, goddess, cpi, limit).onlyFilterHttpCode() }).fetch()

    /**
     * Sends ouid rather than uid.
     */
    fun inviteGoddessCard(ouid: String, type: String) =
        SimpleDataSource(requestFunc = { apiService.inviteGoddessCard(ouid, type).onlyFilterHttpCode() }).fetch()

    fun getGoddessHeadPage(uid: String) =
        SimpleDataSource(requestFunc = { apiService.getGoddessHeadPage(uid).onlyFilterHttpCode() }).fetch()

    fun isPickAward(uid: String) =
        SimpleDataSource(requestFunc = { apiService.isPickAward(uid).onlyFilterHttpCode() }).fetch()

    fun getOneLiveModel(uid: String, auid: String) =
        SimpleDataSource(requestFunc = { apiService.getOneLiveModel(uid, auid).onlyFilterHttpCode() }).fetch()

    fun buyHammer(uid: String, num: String) =
        SimpleDataSource(requestFunc = { apiService.buyHammer(uid, num).onlyFilterHttpCode() }).fetch()

    /**
     * Uses the list filter for CommonListResult<CollectionModel>.
     */
    fun getCollectionRank(uid: String, type: Int) =
        SimpleDataSource(requestFunc = { apiService.getCollectionRank(uid, type).listOnlyFilterHttpCode() }).fetch()

    /**
     * propIntroduce, pickGoddessMonthList and pickGoddessRecord likewise return lists and use
     * listOnlyFilterHttpCode.
     */
    fun propIntroduce(uid: String) =
        SimpleDataSource(requestFunc = { apiService.propIntroduce(uid).listOnlyFilterHttpCode() }).fetch()

    fun smashEgg(uid: String, num: String) =
        SimpleDataSource(requestFunc = { apiService.smashEgg(uid, num).onlyFilterHttpCode() }).fetch()

    fun smashEggPage(uid: String) =
        SimpleDataSource(requestFunc = { apiService.smashEggPage(uid).onlyFilterHttpCode() }).fetch()

    fun pickGoddessPage(uid: String, page: Int) =
        SimpleDataSource(requestFunc = { apiService.pickGoddessPage(uid, page).onlyFilterHttpCode() }).fetch()

    fun pickGoddessMonthList(uid: String) =
        SimpleDataSource(requestFunc = { apiService.pickGoddessMonthList(uid).listOnlyFilterHttpCode() }).fetch()

    /**
     * goddess, type and num are Ints in that order.
     */
    fun pickGoddess(uid: String, goddess: Int, type: Int, num: Int) =
        SimpleDataSource(requestFunc = { apiService.pickGoddess(uid, goddess, type, num).onlyFilterHttpCode() }).fetch()

    fun pickGoddessRecord(uid: String) =
        SimpleDataSource(requestFunc = { apiService.pickGoddessRecord(uid).listOnlyFilterHttpCode() }).fetch()

    /**
     * UserInfoManager.getToken() sits inside the lambda, so the token is read when the request is
     * built rather than when settingcenter is called.
     */
    fun settingcenter(uid: String) =
        SimpleDataSource(requestFunc = { apiService.settingcenter(uid, UserInfoManager.getToken()).onlyFilterHttpCode() }).fetch()

    /**
     * page is an Int; the result keeps the RaiderModel wrapper.
     */
    fun lostRaidersPage(uid: String, page: Int) =
        SimpleDataSource(requestFunc = { apiService.lostRaidersPage(uid, page).onlyFilterHttpCode() }).fetch()
}
