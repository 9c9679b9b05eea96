/*
 * Turns the live room's server calls into values the room screens observe. Each public method
 * builds a request through getRepo, mostly from RoomReposity with the current user id from
 * UserInfoManager, then subscribes and writes the answer into one MutableLiveData field through
 * setValue. LiveData allows setValue only on the main thread, so each stream must deliver its
 * callbacks there. Failures go one of three ways, chosen per method: the base class toast
 * LiveData, a dedicated failure field, or nowhere. The Disposable from each subscribe is dropped,
 * so this class never cancels a request in flight. Several fields are fed by more than one method,
 * and some methods post only part of a response.
 */
package com.calrovel.live.room.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.renovace2.RenovaceException
import com.calrovel.live.application.App
import com.calrovel.live.application.AppConfig
import com.calrovel.live.room.fragment.BaseRoomLiveFragment
import com.calrovel.live.utils.ChannelUtil
import com.calrovel.live.utils.Utility
import com.galmeto.base.RoomInfoModel
import com.galmeto.base.bean.AftrtHtmlModel
import com.galmeto.base.bean.AssistantModel
import com.galmeto.base.bean.AuthInfoModel
import com.galmeto.base.bean.ChoosePKModel
import com.galmeto.base.bean.CollectPollenModel
import com.galmeto.base.bean.EndLiveModel
import com.galmeto.base.bean.FansCheckModel
import com.galmeto.base.bean.FirstChangeModel
import com.galmeto.base.bean.GetFreeGrabModel
import com.galmeto.base.bean.GiftAnimationModel
import com.galmeto.base.bean.GiftListModel
import com.galmeto.base.bean.GiftModel
import com.galmeto.base.bean.GiftPackModel
import com.galmeto.base.bean.GoddessHeadModel
import com.galmeto.base.bean.GoddessListModel
import com.galmeto.base.bean.MemberModel
import com.galmeto.base.bean.MyCapitalModel
import com.galmeto.base.bean.MyCoinNum
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.OpenRedEnvelopeModel
import com.galmeto.base.bean.PKStreamModel
import com.galmeto.base.bean.PickGoddessRewardModel
import com.galmeto.base.bean.PollenTaskModel
import com.galmeto.base.bean.PushUrlModel
import com.galmeto.base.bean.QrCodeModel
import com.galmeto.base.bean.RaiderModel
import com.galmeto.base.bean.RedEnvelopeInfoModel
import com.galmeto.base.bean.StartLiveModel
import com.galmeto.base.bean.SwitchModel
import com.galmeto.base.bean.UsepropConfigModel
import com.galmeto.base.bean.UserAuthInfoModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.pk.PKRequestBean
import com.galmeto.base.bean.user.BannerModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.ext.appContext
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.RoomReposity
import com.galmeto.base.service.TabMenuReposity
import com.galmeto.im.call.JoinGroupListener
import com.galmeto.imengine.ImEngine

import java.util.HashMap

/**
 * The Application and optional Bundle go straight to BaseViewModel. Every field below except
 * inviteLiveData is created on first access, so an observer and a request can touch a field in any
 * order.
 */
class LiveRoomViewModel(application: Application, data: Bundle?) :
    BaseViewModel(application, data) {

    /**
     * Filled by getEnterRoom. On failure it still posts the wrap with a null entenModel, so
     * observers always get the LiveModel back and must handle the null.
     */
    val entenModelLiveData: MutableLiveData<EnterRoomWrap> by lazy {
        MutableLiveData<EnterRoomWrap>()
    }
    /**
     * Filled by getRoomMember with the server list, or with an empty CommonListResult when the
     * request fails.
     */
    val roomMemberLiveData: MutableLiveData<CommonListResult<MemberModel>> by lazy {
        MutableLiveData<CommonListResult<MemberModel>>()
    }
    /**
     * Built by the object passed to lazy rather than by an inline lambda; filled only by
     * anchorAssistant.
     */
    val assistantLiveData: MutableLiveData<CommonParseModel<AssistantModel>> by lazy(AssistantLiveDataFactory)
    /**
     * followUser stamps the response's type with "follow" or "cancel" before posting, so an
     * observer can tell which action this answer belongs to.
     */
    val followLiveData: MutableLiveData<CommonParseModel<Any>> by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }
    /**
     * Holds the price configuration from getAllprice.
     */
    val priceLiveData: MutableLiveData<CommonParseModel<UsepropConfigModel>> by lazy {
        MutableLiveData<CommonParseModel<UsepropConfigModel>>()
    }
    /**
     * Holds a BuyDanmaku from buyDanmaku, which pairs the requested field with the server answer.
     */
    val buyDanmakuLiveData: MutableLiveData<BuyDanmaku> by lazy {
        MutableLiveData<BuyDanmaku>()
    }
    /**
     * Holds a BuyGrabBean from getBuygrab; failures go to sendGiftErrorLiveData instead.
     */
    val buyGiftLiveData: MutableLiveData<BuyGrabBean> by lazy {
        MutableLiveData<BuyGrabBean>()
    }
    /**
     * Balance from getMyCoin; a failure leaves the last value in place.
     */
    val myCoinNumLiveData: MutableLiveData<MyCoinNum> by lazy {
        MutableLiveData<MyCoinNum>()
    }
    /**
     * Capital from getMyCapital; a failure leaves the last value in place.
     */
    val myCapitalLiveData: MutableLiveData<MyCapitalModel> by lazy {
        MutableLiveData<MyCapitalModel>()
    }
    val authInfoLiveData: MutableLiveData<AuthInfoModel> by lazy {
        MutableLiveData<AuthInfoModel>()
    }
    val userInfoLiveData: MutableLiveData<UserInfoModel> by lazy {
        MutableLiveData<UserInfoModel>()
    }
    /**
     * Shared by getSmPushUrl and getMypushurl, so the value does not show which of the two
     * requests produced it.
     */
    val pushUrlLiveData: MutableLiveData<PushUrlModel> by lazy {
        MutableLiveData<PushUrlModel>()
    }
    val startLiveLiveData: MutableLiveData<StartLiveModel> by lazy {
        MutableLiveData<StartLiveModel>()
    }
    /**
     * Posted by getOutRoom; a failure posts nothing.
     */
    val outRoomData: MutableLiveData<CommonParseModel<Any>> by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }
    /**
     * Posted by getReport; a failure posts nothing.
     */
    val reportLiveData: MutableLiveData<CommonParseModel<Any>> by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }
    /**
     * Posted by inviteUser.
     */
    val partnerLiveData: MutableLiveData<CommonParseModel<Any>> by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }
    /**
     * Posted by userResponseCoin.
     */
    val liaoTALiveData: MutableLiveData<CommonParseModel<Any>> by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }
    /**
     * Posted by enterh5after; a failure posts nothing.
     */
    val afterH5LiveData: MutableLiveData<CommonParseModel<AftrtHtmlModel>> by lazy {
        MutableLiveData<CommonParseModel<AftrtHtmlModel>>()
    }

    val mixtwostreamLiveData: MutableLiveData<CommonParseModel<Any>> by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }
    /**
     * Posted by iscanbuyfreegrab; a failure posts nothing.
     */
    val freeGrabLiveData: MutableLiveData<CommonParseModel<GetFreeGrabModel>> by lazy {
        MutableLiveData<CommonParseModel<GetFreeGrabModel>>()
    }
    /**
     * Posted by endlive after the local ban flag is attached to the response.
     */
    val endLiveLiveData: MutableLiveData<EndLiveModel> by lazy {
        MutableLiveData<EndLiveModel>()
    }
    val destroyGroupLiveData: MutableLiveData<CommonParseModel<Any>> by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }
    val rucksackLiveData: MutableLiveData<CommonParseModel<GiftPackModel>> by lazy {
        MutableLiveData<CommonParseModel<GiftPackModel>>()
    }
    /**
     * Banner list from roomLunbo.
     */
    val roomBannerLiveData: MutableLiveData<CommonListResult<BannerModel>> by lazy {
        MutableLiveData<CommonListResult<BannerModel>>()
    }
    /**
     * Carries the RenovaceException code when getBuygrab fails, so the observer can branch on the
     * code rather than on the message text.
     */
    val sendGiftErrorLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
    /**
     * Carries the failure message of getStartLive, which uses this field instead of the toast
     * LiveData.
     */
    val errorInfoLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    val goddessHeadLiveData: MutableLiveData<CommonParseModel<GoddessHeadModel>> by lazy {
        MutableLiveData<CommonParseModel<GoddessHeadModel>>()
    }
    val goddessListLiveData: MutableLiveData<CommonParseModel<GoddessListModel>> by lazy {
        MutableLiveData<CommonParseModel<GoddessListModel>>()
    }
    val pickAwardLiveData: MutableLiveData<CommonParseModel<PickGoddessRewardModel>> by lazy {
        MutableLiveData<CommonParseModel<PickGoddessRewardModel>>()
    }
    /**
     * Announcement list from anchorannounce; a failure posts nothing.
     */
    val announceLiveData: MutableLiveData<CommonListResult<String>> by lazy {
        MutableLiveData<CommonListResult<String>>()
    }
    val qrCodeLiveData: MutableLiveData<CommonParseModel<QrCodeModel>> by lazy {
        MutableLiveData<CommonParseModel<QrCodeModel>>()
    }
    /**
     * Holds a ShareLiveModel from sharecallback, pairing the caller's share type with the server
     * answer.
     */
    val shareLiveData: MutableLiveData<ShareLiveModel> by lazy {
        MutableLiveData<ShareLiveModel>()
    }
    val redEnvelopeInfoLiveData: MutableLiveData<CommonParseModel<RedEnvelopeInfoModel>> by lazy {
        MutableLiveData<CommonParseModel<RedEnvelopeInfoModel>>()
    }
    val openRedEnvelopeModelLiveData: MutableLiveData<CommonParseModel<OpenRedEnvelopeModel>> by lazy {
        MutableLiveData<CommonParseModel<OpenRedEnvelopeModel>>()
    }
    /**
     * Carries the failure message of getRedPackets instead of a toast.
     */
    val openRedEnvelopeFailedLiveData: MutableLiveData<String>
        by lazy {
            MutableLiveData<String>()
        }
    val roomInfoLiveData: MutableLiveData<CommonParseModel<RoomInfoModel>> by lazy {
        MutableLiveData<CommonParseModel<RoomInfoModel>>()
    }
    val pkRequestLiveData: MutableLiveData<CommonParseModel<PKRequestBean>>  by lazy {
        MutableLiveData<CommonParseModel<PKRequestBean>>()
    }
    /**
     * Only a RenovaceException with code 401 from sendPKRequest lands here. Every other PK request
     * failure becomes a toast.
     */
    val pkRequestFailedLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    /**
     * Holds only the response code from sureToMix, not the full response.
     */
    val sureToMixLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
    /**
     * Holds only the response code from linkMicSureToMix.
     */
    val linkMicSureToMixLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
    /**
     * Filled by enterroom, which takes an explicit room id and secret. Distinct from
     * entenModelLiveData, which getEnterRoom fills.
     */
    val enterModelLiveData: MutableLiveData<CommonParseModel<NewEnterModel>> by lazy {
        MutableLiveData<CommonParseModel<NewEnterModel>>()
    }
    /**
     * Filled by getOneLiveModel; a failure becomes a toast.
     */
    val liveModelLiveData: MutableLiveData<CommonParseModel<LiveModel>> by lazy {
        MutableLiveData<CommonParseModel<LiveModel>>()
    }
    val requestLinkMicLiveData: MutableLiveData<CommonParseModel<Any>> by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }
    /**
     * responseLM posts here only when the anchor allowed the link, with is_allow equal to 1.
     */
    val responseLinkMicLiveData: MutableLiveData<CommonParseModel<Any>> by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }

    val pKSteamUrlLiveData: MutableLiveData<CommonParseModel<PKStreamModel>> by lazy {
        MutableLiveData<CommonParseModel<PKStreamModel>>()
    }

    /**
     * This property shares its name with the getGiftList() method. Kotlin tells them apart by call
     * syntax. A failed load posts null here.
     */
    val getGiftList: MutableLiveData<GiftListModel> by lazy {
        MutableLiveData<GiftListModel>()
    }

    val choosePkLiveData: MutableLiveData<CommonParseModel<ChoosePKModel>> by lazy {
        MutableLiveData<CommonParseModel<ChoosePKModel>>()
    }

    val userAuthInfoLiveData: MutableLiveData<CommonParseModel<UserAuthInfoModel>> by lazy {
        MutableLiveData<CommonParseModel<UserAuthInfoModel>>()
    }

    /**
     * Built by the object passed to lazy; getRecharge posts the unwrapped data of its response
     * here.
     */
    val rechargeLiveData: MutableLiveData<FirstChangeModel> by lazy(RechargeLiveDataFactory)

    val raiderLiveData: MutableLiveData<CommonParseModel<RaiderModel>> by lazy {
        MutableLiveData<CommonParseModel<RaiderModel>>()
    }

    /**
     * 梦想女神邀请
     */
    var inviteLiveData: MutableLiveData<CommonParseModel<Any>> = MutableLiveData()

    /**
     * 请求连麦被拒绝
     */
    val requestLinkMicFailedLiveData: MutableLiveData<String> by lazy {
        // Set by sendLMRequest when the request fails, together with a toast of the same message.
        MutableLiveData<String>()
    }

    /**
     * 主动结束连麦结果
     */
    val endLinkMicLiveData: MutableLiveData<CommonParseModel<Any>> by lazy {
        // Set by endLM on success, together with a fixed toast.
        MutableLiveData<CommonParseModel<Any>>()
    }

    /**
     * 粉丝墙
     */
    val fansCheckLiveData: MutableLiveData<CommonParseModel<FansCheckModel>> by lazy {
        MutableLiveData<CommonParseModel<FansCheckModel>>()
    }

    /**
     * 花粉任务
     */
    val pollenTaskLiveData: MutableLiveData<CommonParseModel<PollenTaskModel>> by lazy {
        MutableLiveData<CommonParseModel<PollenTaskModel>>()
    }

    /**
     * 领取花粉
     */
    val collectPollenLiveData: MutableLiveData<CommonParseModel<CollectPollenModel>> by lazy {
        MutableLiveData<CommonParseModel<CollectPollenModel>>()
    }
    /**
     * Receives only the message of a RenovaceException with code 5001 from collectPollen. Other
     * failure codes become toasts.
     */
    val collectFailLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    /**
     * 游戏开关
     */
    val dogGameSwitchLiveData: MutableLiveData<CommonParseModel<SwitchModel>> by lazy(DogGameSwitchLiveDataFactory)

    /**
     * Unlike the other requests, this one goes through TabMenuReposity and also sends the stored
     * token.
     */
    @SuppressLint("CheckResult")
    fun getRecharge() {
        getRepo(TabMenuReposity::class.java)
            .getRecharge(UserInfoManager.getUserIdtoString(), UserInfoManager.getToken())
            .subscribe({
                // Posts it.data rather than the whole response, so the observer sees only the
                // payload.
                rechargeLiveData.setValue(it.data)
            }, GetRechargeErrorConsumer)

    }

    /**
     * 获取礼物列表
     */
    @SuppressLint("CheckResult")
    fun getGiftList() {
        // Loads the gift list for the current user into the getGiftList property.
        getRepo(RoomReposity::class.java).getGiftList(UserInfoManager.getUserIdtoString())
            .subscribe({
                getGiftList.setValue(it)
            }, {
                // Null is posted on purpose, so an observer waiting on the list is still notified
                // when the load fails.
                getGiftList.setValue(null)
                it.printStackTrace()
            })
    }


    @SuppressLint("CheckResult")
    fun userAuthInfo() {
        // Posts the user's auth details. A failure shows its message as a toast.
        getRepo(RoomReposity::class.java).userAuthInfo(UserInfoManager.getUserIdtoString())
            .subscribe({
                userAuthInfoLiveData.setValue(it)
            }, {
                getShowToastLiveData().setValue(it.message)
            })
    }

    @SuppressLint("CheckResult")
    fun chosePKType() {
        // Fetches the PK type options. A failure shows its message as a toast.
        getRepo(RoomReposity::class.java).chosePKType(UserInfoManager.getUserIdtoString())
            .subscribe({
                choosePkLiveData.setValue(it)
            }, {
                getShowToastLiveData().setValue(it.message)
            })
    }

    /**
     * Loads the PK stream address for auid. Same pattern as the methods around it, without the
     * CheckResult suppression.
     */
    fun getPKsteamurl(auid: String) {
        getRepo(RoomReposity::class.java).getPKsteamurl(UserInfoManager.getUserIdtoString(), auid)
            .subscribe({
                pKSteamUrlLiveData.setValue(it)
            }, {
                getShowToastLiveData().setValue(it.message)
            })
    }


    /**
     * The caller's auid and sure_PK strings go through unchanged after the current user id.
     */
    @SuppressLint("CheckResult")
    fun sendPKRequest(auid: String, sure_PK: String) {
        getRepo(RoomReposity::class.java).sendPKRequest(
            UserInfoManager.getUserIdtoString(),
            auid,
            sure_PK
        ).subscribe({
            pkRequestLiveData.setValue(it)
        }, {
            // A 401 gets its own LiveData so the screen can react to that refusal differently from
            // other errors.
            if (it is RenovaceException && it.code == 401) {
                pkRequestFailedLiveData.setValue(it.message)
            } else {
                getShowToastLiveData().setValue(it.message)
            }
        })
    }

    @SuppressLint("CheckResult")
    fun sureToMix(pkID: Int, is_pkAgain: Int, old_pk_id: Int) {
        // The second value is always 1. Only the code of the answer is posted, so a success with
        // code 200 reaches observers as just 200.
        getRepo(RoomReposity::class.java).sureToMix(
            UserInfoManager.getUserIdtoString(),
            pkID, 1, is_pkAgain, old_pk_id
        ).subscribe({
            sureToMixLiveData.setValue(it.code)
        }, {
            getShowToastLiveData().setValue(it.message)
        })
    }

    @SuppressLint("CheckResult")
    fun destroyGroup() {
        // Posts the result of dissolving the group. A failure becomes a toast.
        getRepo(RoomReposity::class.java).destroyGroup(UserInfoManager.getUserIdtoString())
            .subscribe({
                destroyGroupLiveData.setValue(it)
            }, {
                getShowToastLiveData().setValue(it.message)
            })
    }


    @SuppressLint("CheckResult")
    fun suspendtimer(uid: String) {
        LogUtil.log("suspendtimer------>")
        // The response is ignored, and a failure is only printed.
        getRepo(RoomReposity::class.java).suspendtimer(uid)
            .subscribe({}, { it.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun rucksack() {
        // Fills rucksackLiveData. A failure is swallowed, so the last backpack stays on screen.
        getRepo(RoomReposity::class.java).rucksack(UserInfoManager.getUserIdtoString())
            .subscribe({
                rucksackLiveData.setValue(it)
            }, {
            })
    }

    @SuppressLint("CheckResult")
    fun anchorAssistant() {
        // The only room request here that sends no user id; its failures go to the named error
        // consumer.
        getRepo(RoomReposity::class.java).anchorAssistant()
            .subscribe({ assistantLiveData.setValue(it) }, AnchorAssistantErrorConsumer)
    }

    @SuppressLint("CheckResult")
    fun anchorannounce() {
        // Posts the announcement list. A failure is swallowed.
        getRepo(RoomReposity::class.java).anchorannounce(UserInfoManager.getUserIdtoString())
            .subscribe({
                announceLiveData.setValue(it)
            }, {})
    }

    @SuppressLint("CheckResult")
    fun enterh5after() {
        // Posts what comes back after the H5 entry. A failure is swallowed.
        getRepo(RoomReposity::class.java).enterh5after(UserInfoManager.getUserIdtoString())
            .subscribe({
                afterH5LiveData.setValue(it)
            }, {})
    }

    @SuppressLint("CheckResult")
    fun followUser(followId: String, isSetFollow: Boolean) {
        val followType = if (isSetFollow) "follow" else "cancel"
        getRepo(RoomReposity::class.java).followUser(
            UserInfoManager.getUserIdtoString(),
            followType, followId, ""
        )
            .subscribe({
                // Overwrites the response's type with the requested action before posting, so the
                // observer does not depend on what the server puts there.
                it.type = followType
                followLiveData.setValue(it)
            }, {})
    }


    @SuppressLint("CheckResult")
    fun getAllprice() {
        // Posts the price configuration. A failure is swallowed.
        getRepo(RoomReposity::class.java).getAllprice(UserInfoManager.getUserIdtoString())
            .subscribe({
                priceLiveData.setValue(it)
            }, {})
    }

    /**
     * Keeps the requested field next to the server model, because the same LiveData serves every
     * kind of paid prop.
     */
    class BuyDanmaku(
        val field: String,
        val model: UsepropConfigModel
    )

    @SuppressLint("CheckResult")
    fun buyDanmaku(auid: String, field: String, contents: String) {
        getRepo(RoomReposity::class.java).getUseprop(
            UserInfoManager.getUserIdtoString(),
            auid,
            field,
            contents
        )
            .subscribe({
                buyDanmakuLiveData.setValue(BuyDanmaku(field, it))
            }, {
                getShowToastLiveData().setValue(it.message)
            })
    }

    /**
     * Ties the gift the user picked to the server's animation data, so the observer can play the
     * right gift.
     */
    class BuyGrabBean(
        val giftModel: GiftModel,
        val dataBean: CommonParseModel<GiftAnimationModel.DataBean>
    )

    @SuppressLint("CheckResult")
    fun getBuygrab(
        auid: String, isliver: Boolean, giftModel: GiftModel,
        num: String
    ) {
        getRepo(RoomReposity::class.java).getBuygrab(
            UserInfoManager.getUserIdtoString(),
            auid,
            isliver,
            giftModel.getId(),
            num,
            giftModel.is_prop.toString()
        )
            .subscribe({
                buyGiftLiveData.setValue(BuyGrabBean(giftModel, it))
            }, {
                // Only a RenovaceException reports a code. Any other error is just printed, and no
                // observer hears of it.
                if (it is RenovaceException) {
                    sendGiftErrorLiveData.setValue(it.code)
                    // Code 502 also shows its message. For example, code 502 posts 502 and a
                    // toast, while code 401 posts only 401.
                    if (it.code == 502) {
                        getShowToastLiveData().setValue(it.message)
                    }
                }
                it.printStackTrace()
            })
    }


    /**
     * Enters room rid with an explicit secret and posts the answer to enterModelLiveData. A
     * failure becomes a toast.
     */
    fun enterroom(rid: String, secret: String) {
        getRepo(RoomReposity::class.java).enterroom(
            UserInfoManager.getUserIdtoString(),
            rid, secret
        )
            .subscribe({
                enterModelLiveData.setValue(it)
            }, {
                getShowToastLiveData().setValue(it.message)
            })
    }

    /**
     * Bundles the requested LiveModel with the entry answer, which is null when entry failed.
     */
    class EnterRoomWrap(val liveModel: LiveModel, val entenModel: NewEnterModel?)
    @SuppressLint("CheckResult")
    fun getEnterRoom(
        liveModel: LiveModel, onViewerFragmentListener: BaseRoomLiveFragment.OnViewerFragmentListener?
    ) {
        getRepo(RoomReposity::class.java).getEnterRoom(
            liveModel.getChatRoomId(),
            UserInfoManager.getUserIdtoString(),
            App.secretPsd
        )
            .subscribe({
                entenModelLiveData.setValue(EnterRoomWrap(liveModel, it))
            }, {
                // Posts the wrap even on failure, so the screen can carry on with the LiveModel it
                // already has.
                entenModelLiveData.setValue(EnterRoomWrap(liveModel, null))
                it.printStackTrace()
            })
    }



    @SuppressLint("CheckResult")
    fun endlive(watchCount: String, liveTime: String, isban: Boolean) {
        // Builds the form fields for ending the broadcast. The map goes through
        // RoomServiceExt.getRequestBody before it is sent.
        var hashMap = HashMap<String, String>()
        hashMap["uid"] = UserInfoManager.getUserIdtoString()
        hashMap["watchCount"] = watchCount
        // admireCount is always sent as "0"; only the watch count and time span come from the
        // caller.
        hashMap["admireCount"] = "0"
        hashMap["timeSpan"] = liveTime
        getRepo(RoomReposity::class.java).endlive(RoomServiceExt.getRequestBody(hashMap))
            .subscribe({
                // The server answer does not decide the ban flag. The caller's isban is written
                // into it before posting.
                it.setBan(isban)
                endLiveLiveData.setValue(it)
            }, {
            })

    }

    @SuppressLint("CheckResult")
    fun getAuthInfo() {
        // Posts the auth info. A failure is swallowed.
        getRepo(RoomReposity::class.java).getAuthInfo(UserInfoManager.getUserIdtoString())
            .subscribe({
                authInfoLiveData.setValue(it)
            }, {
            })
    }

    /**
     * 用户余额
     */
    @SuppressLint("CheckResult")
    fun getMyCoin() {
        // Posts the coin balance. A failure is swallowed.
        getRepo(RoomReposity::class.java).getMyCoin(UserInfoManager.getUserIdtoString())
            .subscribe({
                myCoinNumLiveData.setValue(it)
            }, {
            })
    }

    /**
     * 用户余额（收益+金豆）
     */
    @SuppressLint("CheckResult")
    fun getMyCapital() {
        // Posts the capital. A failure is swallowed.
        getRepo(RoomReposity::class.java).getMyCapital(UserInfoManager.getUserIdtoString())
            .subscribe({
                myCapitalLiveData.setValue(it)
            }, {
            })
    }

    @SuppressLint("CheckResult")
    fun userResponseCoin(auid: String, status: String) {
        getRepo(RoomReposity::class.java).userResponseCoin(
            UserInfoManager.getUserIdtoString(),
            auid,
            status
        )
            .subscribe({
                liaoTALiveData.setValue(it)
            }, {
                getShowToastLiveData().setValue(it.message)
            })
    }

    @SuppressLint("CheckResult")
    fun getOutRoom(rid: String, uid: String) {
        LogUtil.log("getOutRoom------>")
        getRepo(RoomReposity::class.java).getOutRoom(rid, uid)
            .subscribe({
                outRoomData.setValue(it)
            }, {
            })
    }


    fun anchorLmStatus(auid: String) {
        // Reports link status for auid. A success is ignored, and only a failure reaches the user
        // as a toast.
        getRepo(RoomReposity::class.java).anchorLmStatus(
            UserInfoManager.getUserIdtoString(),
            auid
        )
            .subscribe({

            }, {
                getShowToastLiveData().setValue(it.message)
            })
    }


    @SuppressLint("CheckResult")
    fun getRoomMember(roomId: String, cpi: String, is_list: String) {
        // The argument order here is room id, cpi, user id, then is_list.
        getRepo(RoomReposity::class.java).getRoomMember(
            roomId, cpi,
            UserInfoManager.getUserIdtoString(), is_list
        )
            .subscribe({
                roomMemberLiveData.setValue(it)
            }, {
                // A failure posts a result with no data and code -1, so the last member list stays
                // in place and the member list dialog ends its loading state.
                roomMemberLiveData.setValue(CommonListResult<MemberModel>())
            })
    }

    /**
     * 频道开播
     *
     * @param username
     * @param avatar
     * @param title
     * @param cover
     * @param chatRoomId
     * @param avRoomId
     * @param longitude
     * @param latitude
     * @param address
     * @param room_password
     */
    @SuppressLint("CheckResult")
    fun getStartLive(
        username: String?,
        avatar: String?,
        title: String?,
        cover: String?,
        chatRoomId: String?,
        avRoomId: String?,
        longitude: String?,
        latitude: String?,
        address: String?,
        room_password: String?
    ) {
        // Only uid and iscryptshow are always sent. Each other key is added only when its argument
        // is non-null, so a null room_password sends no room_password key at all.
        var hashMap = HashMap<String, String>()
        hashMap["uid"] = UserInfoManager.getUserIdtoString()
        if (username != null) {
            hashMap["username"] = username
        }
        if (avatar != null) {
            hashMap["avatar"] = avatar
        }
        if (title != null) {
            hashMap["title"] = title
        }
        if (cover != null) {
            hashMap["cover"] = cover
        }
        if (chatRoomId != null) {
            hashMap["chatRoomId"] = chatRoomId
        }
        if (avRoomId != null) {
            hashMap["avRoomId"] = avRoomId
        }
        if (longitude != null) {
            hashMap["longitude"] = longitude
        }
        if (latitude != null) {
            hashMap["latitude"] = latitude
        }
        if (address != null) {
            hashMap["address"] = address
        }
        // iscryptshow is fixed at "1" for every start request.
        hashMap["iscryptshow"] = "1"
        if (room_password != null) {
            hashMap["room_password"] = room_password
        }

        // Posts the start result. Failures go to errorInfoLiveData rather than to a toast.
        getRepo(RoomReposity::class.java).getStartLive(RoomServiceExt.getRequestBody(hashMap))
            .subscribe({
                startLiveLiveData.setValue(it)
            }, {
                errorInfoLiveData.setValue(it.message)
            })
    }

    /**
     * 副频道开播
     *
     * @param muid
     * @param suid
     */
    @SuppressLint("CheckResult")
    fun getSmPushUrl(muid: String, suid: String) {
        // The main and sub user ids come from the caller, and cross is always "0".
        var hashMap = HashMap<String, String>()
        hashMap["muid"] = muid
        hashMap["suid"] = suid
        hashMap["cross"] = "0"
        // Posts into the pushUrlLiveData shared with getMypushurl. A failure is swallowed.
        getRepo(RoomReposity::class.java).getSmPushUrl(RoomServiceExt.getRequestBody(hashMap))
            .subscribe({
                pushUrlLiveData.setValue(it)
            }, {
            })
    }

    /**
     * 上次直播推流地址
     */
    @SuppressLint("CheckResult")
    fun getMypushurl() {
        // Only the current user id is sent. A failure is swallowed and leaves the previous push
        // URL in place.
        var hashMap = HashMap<String, String>()
        hashMap["uid"] = UserInfoManager.getUserIdtoString()
        getRepo(RoomReposity::class.java).getMypushurl(RoomServiceExt.getRequestBody(hashMap))
            .subscribe({
                pushUrlLiveData.setValue(it)
            }, {
            })

    }

    fun responseLM(uid: String, is_allow: Int) {
        // Answers the link request from uid. The requester goes first and the current user second.
        getRepo(RoomReposity::class.java).responseLM(
            uid,
            UserInfoManager.getUserIdtoString(),
            is_allow
        ).subscribe({
            // A refusal that succeeds posts nothing. Only an accepted link, with is_allow equal to
            // 1, notifies observers.
            if (is_allow == 1) {
                responseLinkMicLiveData.setValue(it)
            }
        }, {
            getShowToastLiveData().setValue(it.message)
        })
    }

    fun sendLMRequest(auid: String) {
        // Asks auid for a link. The outcome goes to requestLinkMicLiveData or
        // requestLinkMicFailedLiveData.
        getRepo(RoomReposity::class.java).sendLMRequest(
            UserInfoManager.getUserIdtoString(),
            auid
        )
            .subscribe({
                requestLinkMicLiveData.setValue(it)
            }, {
                // The failure both fills the dedicated LiveData and shows a toast.
                requestLinkMicFailedLiveData.setValue(it.message)
                getShowToastLiveData().setValue(it.message)
            })
    }

    fun endLM() {
        // Ends the current user's link. Success posts the result and a fixed toast, and a failure
        // shows its message.
        getRepo(RoomReposity::class.java).endLM(UserInfoManager.getUserIdtoString())
            .subscribe({
                endLinkMicLiveData.setValue(it)
                getShowToastLiveData().setValue("连麦断开")
            }, {
                getShowToastLiveData().setValue(it.message)
            })
    }

    @SuppressLint("CheckResult")
    fun inviteUser(inviteid: String) {
        // The type argument is always "2".
        getRepo(RoomReposity::class.java).inviteUser(
            UserInfoManager.getUserIdtoString(),
            inviteid, "2"
        ).subscribe({
            partnerLiveData.setValue(it)
        }, {
            getShowToastLiveData().setValue(it.message)
        })
    }

    @SuppressLint("CheckResult")
    fun getQrCodeImage() {
        // Posts the QR code. A failure is swallowed.
        getRepo(RoomReposity::class.java).getQrCodeImage(UserInfoManager.getUserIdtoString())
            .subscribe({
                qrCodeLiveData.setValue(it)
            }, {

            })
    }

    @SuppressLint("CheckResult")
    fun roomLunbo(auid: String) {
        // The last two arguments are always "room" and "1".
        getRepo(RoomReposity::class.java).roomLunbo(
            UserInfoManager.getUserIdtoString(),
            auid,
            "room", "1"
        )
            .subscribe({
                roomBannerLiveData.setValue(it)
            }, {

            })
    }


    @SuppressLint("CheckResult")
    fun userwatchtask(times: String) {
        // Reports watch time. Both the result and any failure are ignored.
        getRepo(RoomReposity::class.java).userwatchtask(UserInfoManager.getUserIdtoString(), times)
            .subscribe({

            }, {
            })

    }

    /**
     * 活动开关
     */
    @SuppressLint("CheckResult")
    fun switchs(posi : String) {
        // The version code fills two arguments, followed by the install channel. Each value is
        // read from the app context at call time.
        getRepo(RoomReposity::class.java).switchs(
            posi,
            AppConfig.appType,
            Utility.getVersionCode(appContext()),
            Utility.getVersionCode(appContext()),
            ChannelUtil.getChannel(appContext())
        )
            .subscribe({
                // Posts into the field built by DogGameSwitchLiveDataFactory, whatever posi was
                // asked for.
                dogGameSwitchLiveData.setValue(it)
            }, SwitchsErrorConsumer)
    }


    @SuppressLint("CheckResult")
    fun getReport(ruid: String, reason: String) {
        // The reported user comes first and the reporter, the current user, second. The trailing
        // flag is always true.
        getRepo(RoomReposity::class.java).getReport(
            ruid,
            UserInfoManager.getUserIdtoString(), reason, true
        )
            .subscribe({
                reportLiveData.setValue(it)
            }, {

            })
    }


    /**
     * 活动免费抓
     */
    @SuppressLint("CheckResult")
    fun iscanbuyfreegrab() {
        // Posts the free-grab state. A failure is swallowed.
        getRepo(RoomReposity::class.java).iscanbuyfreegrab(UserInfoManager.getUserIdtoString())
            .subscribe({
                freeGrabLiveData.setValue(it)
            }, {

            })
    }

    @SuppressLint("CheckResult")
    fun linkMicSureToMix(auid: String) {
        // Only the response code is posted, as in sureToMix.
        getRepo(RoomReposity::class.java).linkMicSureToMix(
            UserInfoManager.getUserIdtoString(),
            auid
        )
            .subscribe({
                linkMicSureToMixLiveData.setValue(it.code)
            }, {
                getShowToastLiveData().setValue(it.message)
            })
    }


    /**
     * Passes straight to the IM engine. The result reaches the caller's listener, and no LiveData
     * is touched.
     */
    fun joinGroup(avRoomId: String, joinGroupListener: JoinGroupListener) {
        ImEngine.getInstance().joinGroup(avRoomId, joinGroupListener)
    }



    @SuppressLint("CheckResult")
    fun refreshUserInfo() {
        // The stored user takes the answer; a failure is ignored.
        getRepo(RoomReposity::class.java).settingcenter(UserInfoManager.getUserIdtoString())
            .subscribe(RefreshUserInfoConsumer, {
            })
    }

    @SuppressLint("CheckResult")
    fun getRedPacketInfo() {
        // Posts the red packet details for the current user.
        getRepo(RoomReposity::class.java).getRedPacketInfo(UserInfoManager.getUserIdtoString())
            .subscribe({
                redEnvelopeInfoLiveData.setValue(it)
            }, {
                // Code 400 is kept quiet, while other server codes become toasts. Errors that are
                // not RenovaceException are only printed.
                if (it is RenovaceException && it.code != 400) {
                    getShowToastLiveData().setValue(it.message)
                }
                it.printStackTrace()
            })
    }


    @SuppressLint("CheckResult")
    fun getRedPackets() {
        // A failure's message goes to openRedEnvelopeFailedLiveData rather than to a toast.
        getRepo(RoomReposity::class.java).getRedPackets(UserInfoManager.getUserIdtoString())
            .subscribe({
                openRedEnvelopeModelLiveData.setValue(it)
            }, {
                openRedEnvelopeFailedLiveData.setValue(it.message)
            })
    }

    /**
     * The caller's share type travels with the server answer, because the server answer does not
     * carry it.
     */
    class ShareLiveModel(val type: Int, val model: CommonParseModel<Any>)

    @SuppressLint("CheckResult")
    fun sharecallback(strUid: String, type: Int) {
        /**
         * The third and fourth arguments are always "0" and "".
         */
        getRepo(RoomReposity::class.java).sharecallback(
            strUid,
            UserInfoManager.getUserIdtoString(), "0", ""
        )
            .subscribe({
                shareLiveData.setValue(ShareLiveModel(type, it))
            }, {
                getShowToastLiveData().setValue(it.message)
            })
    }

    @SuppressLint("CheckResult")
    fun getRoomInfo(auid: String) {
        // Posts the room info for auid. A failure becomes a toast.
        getRepo(RoomReposity::class.java).getRoomInfo(UserInfoManager.getUserIdtoString(), auid)
            .subscribe({
                roomInfoLiveData.setValue(it)
            }, {
                getShowToastLiveData().setValue(it.message)
            })
    }

    @SuppressLint("CheckResult")
    fun fansSignIn(auid: Int) {
        // This group sends the numeric getUserId() with an Int auid, unlike the string ids used
        // elsewhere.
        getRepo(RoomReposity::class.java).fansSignIn(UserInfoManager.getUserId(), auid)
            .subscribe({
                fansCheckLiveData.setValue(it)
            }, {
                getShowToastLiveData().setValue(it.message)
            })
    }


    @SuppressLint("CheckResult")
    fun pollenAnchorTask(auid: Int) {
        // Posts the pollen task state. A failure is swallowed.
        getRepo(RoomReposity::class.java).pollenAnchorTask(UserInfoManager.getUserId(), auid)
            .subscribe({
                pollenTaskLiveData.setValue(it)
            }, {
            })
    }

    @SuppressLint("CheckResult")
    fun collectPollen(auid: Int) {
        // A success is posted and also shows the server's message.
        getRepo(RoomReposity::class.java).collectPollen(UserInfoManager.getUserId(), auid)
            .subscribe({
                collectPollenLiveData.setValue(it)
                getShowToastLiveData().setValue(it.message)
            }, {
                // Errors that are not RenovaceException are dropped without any feedback.
                if (it is RenovaceException) {
                    if (it.code == 5001) {
                        collectFailLiveData.setValue(it.message)
                    } else {
                        getShowToastLiveData().setValue(it.message)
                    }
                }
            })
    }

    @SuppressLint("CheckResult")
    fun getGoddessListPage(goddess: Int, cpi: Int, limit: Int) {
        // goddess, cpi and limit pass through unchanged to select the page.
        getRepo(RoomReposity::class.java).getGoddessListPage(
            UserInfoManager.getUserIdtoString(),
            goddess, cpi, limit
        )
            .subscribe({
                goddessListLiveData.setValue(it)
            }, {
            })
    }

    @SuppressLint("CheckResult")
    fun inviteGoddessCard(ouid: String?, type: String?) {
        // The !! operators throw NullPointerException before any request is made if either
        // argument is null.
        getRepo(RoomReposity::class.java).inviteGoddessCard(ouid!!, type!!)
            .subscribe({
                // Posts the result and shows a fixed toast text on every success.
                inviteLiveData.setValue(it)
                getShowToastLiveData().setValue("已拒绝")
            }, {
                getShowToastLiveData().setValue(it.message)
            })
    }

    @SuppressLint("CheckResult")
    fun getGoddessHeadPage() {
        // Posts the goddess header. A failure is swallowed.
        getRepo(RoomReposity::class.java).getGoddessHeadPage(UserInfoManager.getUserIdtoString())
            .subscribe({
                goddessHeadLiveData.setValue(it)
            }, {
            })
    }

    @SuppressLint("CheckResult")
    fun isPickAward() {
        // Posts the pick-award state. A failure is swallowed.
        getRepo(RoomReposity::class.java).isPickAward(UserInfoManager.getUserIdtoString())
            .subscribe({
                pickAwardLiveData.setValue(it)
            }, {
            })
    }


    fun getOneLiveModel(auid: String) {
        // Loads the LiveModel for auid. A failure becomes a toast.
        getRepo(RoomReposity::class.java).getOneLiveModel(UserInfoManager.getUserIdtoString(), auid)
            .subscribe({
                liveModelLiveData.setValue(it)
            }, {
                getShowToastLiveData().setValue(it.message)
            })
    }

    /** One page of the raider list (the raider award dialogs). */
    @SuppressLint("CheckResult")
    fun lostRaidersPage(page: Int) {
        // The page number passes through unchanged, and each page replaces the last value in
        // raiderLiveData.
        getRepo(RoomReposity::class.java).lostRaidersPage(UserInfoManager.getUserIdtoString(), page)
            .subscribe({
                raiderLiveData.setValue(it)
            }, {
                getShowToastLiveData().setValue(it.message)
            })
    }
}
