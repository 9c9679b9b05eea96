/*
 * Declares the Retrofit POST endpoints that RoomReposity wraps, covering binding, gifts, PK, LM
 * requests, props, red packets, goddess and egg pages, and live start and end. Paths start with a
 * slash, so Retrofit resolves them against the base URL's host; most sit under /live, some under
 * /pk and /q100. Most methods send @Field form values, four post a caller-built RequestBody, and
 * one posts with no parameters. Responses are declared as CommonParseModel<T>, as
 * CommonListResult<T> or, for three calls, as a plain model, and that choice decides which filter
 * RoomReposity applies.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.SmsOverseas
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import com.galmeto.base.bean.AftrtHtmlModel
import com.galmeto.base.bean.AssistantModel
import com.galmeto.base.bean.AuthInfoModel
import com.galmeto.base.bean.BuyFreeGrabModel
import com.galmeto.base.bean.ChoosePKModel
import com.galmeto.base.bean.CollectPollenModel
import com.galmeto.base.bean.CollectionModel
import com.galmeto.base.bean.EggyGameModel
import com.galmeto.base.bean.EggyHammerModel
import com.galmeto.base.bean.EggyRewardModel
import com.galmeto.base.bean.EndLiveModel
import com.galmeto.base.bean.GetFreeGrabModel
import com.galmeto.base.bean.GiftAnimationModel
import com.galmeto.base.bean.GiftListModel
import com.galmeto.base.bean.GiftPackModel
import com.galmeto.base.bean.GoddessHeadModel
import com.galmeto.base.bean.GoddessListModel
import com.galmeto.base.bean.MemberModel
import com.galmeto.base.bean.MyCapitalModel
import com.galmeto.base.bean.MyCoinNum
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.OpenRedEnvelopeModel
import com.galmeto.base.bean.PKStreamModel
import com.galmeto.base.bean.PickGoddessModel
import com.galmeto.base.bean.PickGoddessPageModel
import com.galmeto.base.bean.PickGoddessRewardModel
import com.galmeto.base.bean.PickHistoryModel
import com.galmeto.base.bean.PickRankModel
import com.galmeto.base.bean.PollenTaskModel
import com.galmeto.base.bean.PropModel
import com.galmeto.base.bean.PushUrlModel
import com.galmeto.base.bean.QrCodeModel
import com.galmeto.base.bean.RaiderModel
import com.galmeto.base.bean.RedEnvelopeInfoModel
import com.galmeto.base.bean.StartLiveModel
import com.galmeto.base.bean.SwitchModel
import com.galmeto.base.bean.UsepropConfigModel
import com.galmeto.base.bean.UserAuthInfoModel
import com.galmeto.base.RoomInfoModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.pk.PKRequestBean
import com.galmeto.base.bean.user.BannerModel
import com.galmeto.base.bean.user.UserInfoModel
import okhttp3.RequestBody
import retrofit2.http.Body

/**
 * @describe: 绑定手机号、微信
 */
interface RoomService {

    /** 绑定手机号  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/bindMobilePhone")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun bindMobilePhone(
        @Field("uid") uid: String,
        @Field("code") code: String,
        @Field("cellphone") cellphone: String,
        @Field("smsid") smsid: String,
        @Field("type") type: String
    ): Observable<CommonParseModel<Any>>

    /** 发送短信  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/sendSmsOverseas")
    @FormUrlEncoded
    @AutoApi
    fun sendSmsOverseas(
        @Field("cellphone") cellphone: String,
        @Field("type") type: String,
        @Field("areaCode") areaCode: String
    ): Observable<CommonParseModel<SmsOverseas>>

    /** uid绑定微信  */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/uidBindWeiXin")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun uidBindWeiXin(@Field("token") token: String): Observable<CommonParseModel<Any>>

    /**
     * Declared as a bare GiftListModel rather than a CommonParseModel, so the body converts
     * straight into that model.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getGiftList")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getGiftList(@Field("uid") uid: String): Observable<GiftListModel>

    /**
     * Sends uid alone; getAuthInfo further down is a separate path with its own AuthInfoModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/userAuthInfo")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun userAuthInfo(@Field("uid") uid: String): Observable<CommonParseModel<UserAuthInfoModel>>

    /**
     * Sits under /pk like the other PK calls here and sends only uid.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/pk/chosePKType")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun chosePKType(@Field("uid") uid: String): Observable<CommonParseModel<ChoosePKModel>>

    /**
     * Renaming the method is harmless, but the path string, spelled as shown, is what reaches the
     * server.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/pk/getPKsteamurl")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getPKsteamurl(@Field("uid") uid: String, @Field("auid") auid: String): Observable<CommonParseModel<PKStreamModel>>

    /**
     * Three-field form of /pk/sendPKRequest. PKRoomService posts to the same path with model and
     * roomid added, and both parse into PKRequestBean.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/pk/sendPKRequest")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun sendPKRequest(@Field("uid") uid: String, @Field("ouid") ouid: String, @Field("sure_PK") sure_PK: String): Observable<CommonParseModel<PKRequestBean>>

    /**
     * Three Kotlin names differ from their wire names: pkId, isPkAgain and oldPkId go out as
     * pk_id, is_pkAgain and old_pk_id.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/pk/sureToMix")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun sureToMix(@Field("uid") uid: String, @Field("pk_id") pkId: Int, @Field("type") type: Int, @Field("is_pkAgain") isPkAgain: Int, @Field("old_pk_id") oldPkId: Int): Observable<CommonParseModel<Any>>

    /**
     * Sends only uid, and its payload is typed Any.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/destroyGroup")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun destroyGroup(@Field("uid") uid: String): Observable<CommonParseModel<Any>>

    /**
     * Like destroyGroup, sends uid alone and has an Any payload.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/suspendtimer")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun suspendtimer(@Field("uid") uid: String): Observable<CommonParseModel<Any>>

    /**
     * Sends uid and parses the payload as GiftPackModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/rucksack")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun rucksack(@Field("uid") uid: String): Observable<CommonParseModel<GiftPackModel>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/anchorAssistant")
    @AutoApi(filterCommonParseModel = false)
    fun anchorAssistant(): Observable<CommonParseModel<AssistantModel>>

    /**
     * A list of plain Strings rather than models, which is why RoomReposity applies
     * listOnlyFilterHttpCode.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/anchorannounce")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun anchorannounce(@Field("uid") uid: String): Observable<CommonListResult<String>>

    /**
     * Sends uid only and parses the payload as AftrtHtmlModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/enterh5after")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun enterh5after(@Field("uid") uid: String): Observable<CommonParseModel<AftrtHtmlModel>>

    /**
     * One of three calls under /q100 rather than /live; rename is sent as its own field next to
     * followuid.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/follow")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun followUser(@Field("uid") uid: String, @Field("type") type: String, @Field("followuid") followuid: String, @Field("rename") rename: String): Observable<CommonParseModel<Any>>

    /**
     * Shares UsepropConfigModel with getUseprop, so one class describes both responses, and a
     * change to it affects both.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getAllprice")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getAllprice(@Field("uid") uid: String): Observable<CommonParseModel<UsepropConfigModel>>

    /**
     * field and contents go out under those same names; RoomReposity unwraps this call but not
     * getAllprice.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getUseprop")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getUseprop(@Field("uid") uid: String, @Field("auid") auid: String, @Field("field") field: String, @Field("contents") contents: String): Observable<CommonParseModel<UsepropConfigModel>>

    /**
     * isliver is turned into text by Retrofit's string conversion, by default true or false. The
     * payload is the nested GiftAnimationModel.DataBean.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getBuygrab")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getBuygrab(@Field("uid") uid: String, @Field("auid") auid: String, @Field("isliver") isliver: Boolean, @Field("giftid") giftid: String, @Field("num") num: String, @Field("is_prop") isProp: String): Observable<CommonParseModel<GiftAnimationModel.DataBean>>

    /**
     * Fields are sent as uid, rid, secret; RoomReposity reaches this method through both enterroom
     * and getEnterRoom.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/enterroom")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun enterroom(@Field("uid") uid: String, @Field("rid") rid: String, @Field("secret") secret: String): Observable<CommonParseModel<NewEnterModel>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/endlive")
    @AutoApi(filterCommonParseModel = false)
    fun endlive(@Body body: RequestBody): Observable<EndLiveModel>

    /**
     * Sends uid only; RoomReposity returns the bare AuthInfoModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getAuthInfo")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getAuthInfo(@Field("uid") uid: String): Observable<CommonParseModel<AuthInfoModel>>

    /**
     * Same shape as getMyCapital below: uid goes in, and one wrapped model comes out, which
     * RoomReposity unwraps.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getMyCoin")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getMyCoin(@Field("uid") uid: String): Observable<CommonParseModel<MyCoinNum>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getMyCapital")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getMyCapital(@Field("uid") uid: String): Observable<CommonParseModel<MyCapitalModel>>

    /**
     * status is sent as a String, not an Int.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/userResponseCoin")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun userResponseCoin(@Field("uid") uid: String, @Field("auid") auid: String, @Field("status") status: String): Observable<CommonParseModel<Any>>

    /**
     * rid is declared before uid, the reverse of enterroom.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getOutRoom")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getOutRoom(@Field("rid") rid: String, @Field("uid") uid: String): Observable<CommonParseModel<Any>>

    /**
     * Sends uid and auid; the payload is typed Any.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/anchorLmStatus")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun anchorLmStatus(@Field("uid") uid: String, @Field("auid") auid: String): Observable<CommonParseModel<Any>>

    /**
     * is_list is sent as a String, and the result is a list of MemberModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getRoomMember")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getRoomMember(@Field("rid") rid: String, @Field("cpi") cpi: String, @Field("uid") uid: String, @Field("is_list") isList: String): Observable<CommonListResult<MemberModel>>

    /**
     * Posts a raw body, and the response is not wrapped, so subscribers receive StartLiveModel
     * itself.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getStartLive")
    @AutoApi(filterCommonParseModel = false)
    fun getStartLive(@Body body: RequestBody): Observable<StartLiveModel>

    /**
     * getSmPushUrl and getMypushurl both post a RequestBody and parse into PushUrlModel, differing
     * only in path.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getSmPushUrl")
    @AutoApi(filterCommonParseModel = false)
    fun getSmPushUrl(@Body body: RequestBody): Observable<CommonParseModel<PushUrlModel>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getMypushurl")
    @AutoApi(filterCommonParseModel = false)
    fun getMypushurl(@Body body: RequestBody): Observable<CommonParseModel<PushUrlModel>>

    /**
     * The Int isAllow is written as its decimal text under is_allow.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/responseLM")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun responseLM(@Field("uid") uid: String, @Field("auid") auid: String, @Field("is_allow") isAllow: Int): Observable<CommonParseModel<Any>>

    /**
     * Like responseLM and endLM, returns CommonParseModel<Any>.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/sendLMRequest")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun sendLMRequest(@Field("uid") uid: String, @Field("auid") auid: String): Observable<CommonParseModel<Any>>

    /**
     * Needs only uid, unlike the two LM calls above, which also send auid.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/endLM")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun endLM(@Field("uid") uid: String): Observable<CommonParseModel<Any>>

    /**
     * inviteid and type are both Strings, so a swap at a call site compiles.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/inviteUser")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun inviteUser(@Field("uid") uid: String, @Field("inviteid") inviteid: String, @Field("type") type: String): Observable<CommonParseModel<Any>>

    /**
     * The declared type is a wrapped QrCodeModel, so the response is parsed as a model, not read
     * as raw image bytes.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getQrCodeImage")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getQrCodeImage(@Field("uid") uid: String): Observable<CommonParseModel<QrCodeModel>>

    /**
     * Sits under /q100; the result is a list of BannerModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/lunbo")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun roomLunbo(@Field("uid") uid: String, @Field("auid") auid: String, @Field("posi") posi: String, @Field("type") type: String): Observable<CommonListResult<BannerModel>>

    /**
     * times is sent as a String.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/userwatchtask")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun userwatchtask(@Field("uid") uid: String, @Field("times") times: String): Observable<CommonParseModel<Any>>

    /**
     * Kotlin names and wire names diverge: verCode is sent as vercode and channel as tune.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/switchs")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun switchs(@Field("posi") posi: String, @Field("app") app: String, @Field("version") version: Int, @Field("vercode") verCode: Int, @Field("tune") channel: String): Observable<CommonParseModel<SwitchModel>>

    /**
     * ruid comes first; the Boolean isRoom is sent as isroom through the same string conversion as
     * isliver.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getReport")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getReport(@Field("ruid") ruid: String, @Field("uid") uid: String, @Field("reason") reason: String, @Field("isroom") isRoom: Boolean): Observable<CommonParseModel<Any>>

    /**
     * Sends uid only and returns a GetFreeGrabModel payload.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/iscanbuyfreegrab")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun iscanbuyfreegrab(@Field("uid") uid: String): Observable<CommonParseModel<GetFreeGrabModel>>

    /**
     * grabid, num and round are consecutive Ints, so a swap compiles.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/buyfreegrab")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun buyfreegrab(@Field("uid") uid: String, @Field("auid") auid: String, @Field("grabid") grabid: Int, @Field("num") num: Int, @Field("round") round: Int): Observable<CommonParseModel<BuyFreeGrabModel>>

    /**
     * A separate /live path from /pk/sureToMix, sending only uid and auid.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/linkMicSureToMix")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun linkMicSureToMix(@Field("uid") uid: String, @Field("auid") auid: String): Observable<CommonParseModel<Any>>

    /**
     * Sends uid alone and returns a RedEnvelopeInfoModel payload.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getRedPacketInfo")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getRedPacketInfo(@Field("uid") uid: String): Observable<CommonParseModel<RedEnvelopeInfoModel>>

    /**
     * Also uid only, but parsed into OpenRedEnvelopeModel, a different class from the info call
     * above.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getRedPackets")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getRedPackets(@Field("uid") uid: String): Observable<CommonParseModel<OpenRedEnvelopeModel>>

    /**
     * auid is declared ahead of uid, so callers must follow this order.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/sharecallback")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun sharecallback(@Field("auid") auid: String, @Field("uid") uid: String, @Field("type") type: String, @Field("content") content: String): Observable<CommonParseModel<Any>>

    /**
     * RoomInfoModel is imported from com.galmeto.base, not from the bean package.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getRoomInfo")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getRoomInfo(@Field("uid") uid: String, @Field("auid") auid: String): Observable<CommonParseModel<RoomInfoModel>>

    /**
     * uid and auid are Ints here, unlike the String ids most calls use.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/pollenAnchorTask")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun pollenAnchorTask(@Field("uid") uid: Int, @Field("auid") auid: Int): Observable<CommonParseModel<PollenTaskModel>>

    /**
     * Uses the same Int ids as pollenAnchorTask; the payload is CollectPollenModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/collectPollen")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun collectPollen(@Field("uid") uid: Int, @Field("auid") auid: Int): Observable<CommonParseModel<CollectPollenModel>>

    /**
     * goddess, cpi and limit are all Ints, sent as separate fields.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getGoddessListPage")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getGoddessListPage(@Field("uid") uid: String, @Field("goddess") goddess: Int, @Field("cpi") cpi: Int, @Field("limit") limit: Int): Observable<CommonParseModel<GoddessListModel>>

    /**
     * Sends ouid instead of uid, with an Any payload.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/inviteGoddessCard")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun inviteGoddessCard(@Field("ouid") ouid: String, @Field("type") type: String): Observable<CommonParseModel<Any>>

    /**
     * Sends uid only and returns a GoddessHeadModel payload.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getGoddessHeadPage")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getGoddessHeadPage(@Field("uid") uid: String): Observable<CommonParseModel<GoddessHeadModel>>

    /**
     * Sends uid only and returns a PickGoddessRewardModel payload.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/isPickAward")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun isPickAward(@Field("uid") uid: String): Observable<CommonParseModel<PickGoddessRewardModel>>

    /**
     * Returns a single LiveModel from the bean.live package.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getOneLiveModel")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getOneLiveModel(@Field("uid") uid: String, @Field("auid") auid: String): Observable<CommonParseModel<LiveModel>>

    /**
     * num is a String, as in smashEgg; the payload is EggyHammerModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/buyHammer")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun buyHammer(@Field("uid") uid: String, @Field("num") num: String): Observable<CommonParseModel<EggyHammerModel>>

    /**
     * type is an Int, and the result is a list of CollectionModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/getCollectionRank")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun getCollectionRank(@Field("uid") uid: String, @Field("type") type: Int): Observable<CommonListResult<CollectionModel>>

    /**
     * Returns a list of PropModel from uid alone.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/propIntroduce")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun propIntroduce(@Field("uid") uid: String): Observable<CommonListResult<PropModel>>

    /**
     * num is a String; the payload is EggyRewardModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/smashEgg")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun smashEgg(@Field("uid") uid: String, @Field("num") num: String): Observable<CommonParseModel<EggyRewardModel>>

    /**
     * Sends uid only and returns an EggyGameModel payload.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/smashEggPage")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun smashEggPage(@Field("uid") uid: String): Observable<CommonParseModel<EggyGameModel>>

    /**
     * page is an Int; the result is one wrapped model, not a list.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/pickGoddessPage")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun pickGoddessPage(@Field("uid") uid: String, @Field("page") page: Int): Observable<CommonParseModel<PickGoddessPageModel>>

    /**
     * Returns a list of PickRankModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/pickGoddessMonthList")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun pickGoddessMonthList(@Field("uid") uid: String): Observable<CommonListResult<PickRankModel>>

    /**
     * goddess, type and num are Ints, sent in that order.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/pickGoddess")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun pickGoddess(@Field("uid") uid: String, @Field("goddess") goddess: Int, @Field("type") type: Int, @Field("num") num: Int): Observable<CommonParseModel<PickGoddessModel>>

    /**
     * Returns a list of PickHistoryModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/pickGoddessRecord")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun pickGoddessRecord(@Field("uid") uid: String): Observable<CommonListResult<PickHistoryModel>>

    /**
     * Sits under /q100 and sends a token next to uid; RoomReposity fills the token from
     * UserInfoManager, not from its caller.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/q100/settingcenter")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun settingcenter(@Field("uid") uid: String, @Field("token") token: String): Observable<CommonParseModel<UserInfoModel>>

    /**
     * page is an Int; the payload is RaiderModel.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("/live/lostRaidersPage")
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    fun lostRaidersPage(@Field("uid") uid: String, @Field("page") page: Int): Observable<CommonParseModel<RaiderModel>>
}
