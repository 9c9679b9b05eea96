/*
 * Loads data for the home tabs through repository calls and passes each result to its own LiveData
 * for views to observe. Each public load method fetches a repository with getRepo, subscribes to
 * its stream, and on success assigns the result to one lazily created MutableLiveData. The error
 * branch differs by method: it logs, prints the stack trace, posts the message to the base class's
 * showToastLiveData, posts null or an empty model, or does nothing. Several loaders reuse the same
 * live-list request and differ only in the LiveData they fill. LiveData's value setter must run on
 * the main thread, so each repository stream has to deliver its callbacks there.
 */
package com.calrovel.live.outroom.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.quararen.base.been.RoomRankBean
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.calrovel.live.application.AppConfig
import com.calrovel.live.utils.ChannelUtil
import com.calrovel.live.utils.Utility
import com.calrovel.live.utils.ext.asToast
import com.galmeto.base.bean.CustomAnchorBean
import com.galmeto.base.bean.DrawFreeBean
import com.galmeto.base.bean.DynamicBean
import com.galmeto.base.bean.FirstChangeModel
import com.galmeto.base.bean.HighRecomModel
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.SelectTabModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.live.VoiceHostModel
import com.galmeto.base.bean.live.VoiceModel
import com.galmeto.base.bean.user.BannerModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.ext.appContext
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.FollowFansReposity
import com.galmeto.base.service.MineReposity
import com.galmeto.base.service.StartReposity
import com.galmeto.base.service.TabMenuReposity
import com.galmeto.base.service.TabReposity

/**
 * No method keeps the Disposable that subscribe returns, which is why most methods suppress the
 * CheckResult lint warning. No method stores request state between calls. A successful call
 * replaces the previous value of its LiveData.
 */
class TabViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Each private backing field is created by lazy on first access, so a LiveData that no view
     * touches is never built. The public getter below returns that same instance, still typed as
     * MutableLiveData, so a view can also write to it.
     */
    private val rmLiveList: MutableLiveData<CommonListResult<LiveModel>> by lazy {
        MutableLiveData<CommonListResult<LiveModel>>()
    }
    val rmLiveData: MutableLiveData<CommonListResult<LiveModel>>
        get() = rmLiveList

    private val recomList: MutableLiveData<CommonListResult<HighRecomModel>> by lazy {
        MutableLiveData<CommonListResult<HighRecomModel>>()
    }
    val recomListLiveData: MutableLiveData<CommonListResult<HighRecomModel>>
        get() = recomList

    private val inviteList: MutableLiveData<CommonListResult<LiveModel>> by lazy {
        MutableLiveData<CommonListResult<LiveModel>>()
    }
    val inviteLiveData: MutableLiveData<CommonListResult<LiveModel>>
        get() = inviteList

    /**
     * voiceLiveData and voiceListLiveData have no private backing field. They are exposed directly
     * and filled by loadVoiceLiveList and loadCollectList respectively.
     */
    val voiceLiveData: MutableLiveData<CommonParseModel<VoiceModel>> by lazy {
        MutableLiveData<CommonParseModel<VoiceModel>>()
    }

    val voiceListLiveData: MutableLiveData<CommonListResult<VoiceHostModel>> by lazy {
        MutableLiveData<CommonListResult<VoiceHostModel>>()
    }

    private val voiceRankList: MutableLiveData<CommonParseModel<RoomRankBean>> by lazy {
        MutableLiveData<CommonParseModel<RoomRankBean>>()
    }

    val voiceRankLiveData: MutableLiveData<CommonParseModel<RoomRankBean>>
        get() = voiceRankList

    private val gzLiveList: MutableLiveData<CommonListResult<LiveModel>> by lazy {
        MutableLiveData<CommonListResult<LiveModel>>()
    }
    val gzLiveData: MutableLiveData<CommonListResult<LiveModel>>
        get() = gzLiveList

    private val xxLiveList: MutableLiveData<CommonListResult<LiveModel>> by lazy {
        MutableLiveData<CommonListResult<LiveModel>>()
    }
    val xxLiveData: MutableLiveData<CommonListResult<LiveModel>>
        get() = xxLiveList

    private val pkLiveList: MutableLiveData<CommonListResult<LiveModel>> by lazy {
        MutableLiveData<CommonListResult<LiveModel>>()
    }
    val pkLiveData: MutableLiveData<CommonListResult<LiveModel>>
        get() = pkLiveList

    private val talentLiveList: MutableLiveData<CommonListResult<LiveModel>> by lazy {
        MutableLiveData<CommonListResult<LiveModel>>()
    }
    val talentLiveData: MutableLiveData<CommonListResult<LiveModel>>
        get() = talentLiveList

    private val chatLiveList: MutableLiveData<CommonListResult<LiveModel>> by lazy {
        MutableLiveData<CommonListResult<LiveModel>>()
    }
    val chatLiveData: MutableLiveData<CommonListResult<LiveModel>>
        get() = chatLiveList

    private val recomLiveList: MutableLiveData<CommonListResult<LiveModel>> by lazy {
        MutableLiveData<CommonListResult<LiveModel>>()
    }
    val recomLiveData: MutableLiveData<CommonListResult<LiveModel>>
        get() = recomLiveList

    private val bannerList: MutableLiveData<CommonListResult<BannerModel>> by lazy {
        MutableLiveData<CommonListResult<BannerModel>>()
    }
    val bannerLiveData: MutableLiveData<CommonListResult<BannerModel>>
        get() = bannerList

    /**
     * This property shares its name with the addFollow method. Kotlin keeps the two apart because
     * one is a property and the other a function. The method writes the untyped server result
     * here.
     */
    val addFollow: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }

    private val managerGroupList: MutableLiveData<CommonListResult<MangerModel>> by lazy {
        MutableLiveData<CommonListResult<MangerModel>>()
    }
    /**
     * This is filled by the getManagerGroupList method, and it may receive null when that request
     * fails.
     */
    val getManagerGroupList: MutableLiveData<CommonListResult<MangerModel>>
        get() = managerGroupList

    /**
     * Only enterroom fills this, and only on success. A failed entry produces a toast and leaves
     * the last model here.
     */
    val enterModelLiveData: MutableLiveData<CommonParseModel<NewEnterModel>> by lazy {
        MutableLiveData<CommonParseModel<NewEnterModel>>()
    }
    private val labelRoomList: MutableLiveData<CommonListResult<VoiceHostModel>> by lazy {
        MutableLiveData<CommonListResult<VoiceHostModel>>()
    }

    val labelRoomLiveData: MutableLiveData<CommonListResult<VoiceHostModel>>
        get() = labelRoomList

    /**
     * It holds the bare list taken from the response's data field, not the whole CommonListResult
     * envelope that the other list LiveData carry.
     */
    private val customAnchorList: MutableLiveData<List<CustomAnchorBean>> by lazy {
        MutableLiveData<List<CustomAnchorBean>>()
    }

    val customAnchorListLiveData: MutableLiveData<List<CustomAnchorBean>>
        get() = customAnchorList

    /**
     * It carries the tab index and sub-index pair built by postSelectTab, for views that switch
     * tabs.
     */
    val selectTabLiveData: MutableLiveData<SelectTabModel> by lazy {
        MutableLiveData<SelectTabModel>()
    }

    private val dynamicData: MutableLiveData<CommonListResult<DynamicBean>> by lazy {
        MutableLiveData<CommonListResult<DynamicBean>>()
    }

    val dynamicLiveData: MutableLiveData<CommonListResult<DynamicBean>>
        get() = dynamicData

    private val clickLike: MutableLiveData<CommonParseModel<Any>> by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }

    val clickLikeLiveData: MutableLiveData<CommonParseModel<Any>>
        get() = clickLike

    private val clickUnLike: MutableLiveData<CommonParseModel<Any>> by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }

    val clickUnLikeLiveData: MutableLiveData<CommonParseModel<Any>>
        get() = clickUnLike

    private val userInfo: MutableLiveData<CommonParseModel<UserInfoModel>> by lazy {
        MutableLiveData<CommonParseModel<UserInfoModel>>()
    }

    val userInfoLiveData: MutableLiveData<CommonParseModel<UserInfoModel>>
        get() = userInfo

    /**
     * rechargeLiveData, smallSearchLiveData and drawPokerNumLiveData receive only the data part of
     * their responses, so observers never see the response code.
     */
    val rechargeLiveData: MutableLiveData<FirstChangeModel> by lazy {
        MutableLiveData<FirstChangeModel>()
    }

    val smallSearchLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val drawPokerNumLiveData: MutableLiveData<DrawFreeBean> by lazy {
        MutableLiveData<DrawFreeBean>()
    }

    @SuppressLint("CheckResult")
    fun loadRecomList(app: String, uid: String, num: String, cpi: String) {
        getRepo(TabReposity::class.java).getRecomList(app, uid, num, cpi)
            .subscribe(
                { t ->
                    //发送消息更新数据
                    recomListLiveData.value = t
                },
                { LogUtil.log("获取主播列表请求失败") }
            )
    }

    /**
     * On success the raw result goes into the addFollow property. On failure the throwable's
     * message is posted as a toast, and that message is null when the exception carries none.
     */
    fun addFollow(uid: String, followuid: String, type: String, rename: String) {
        getRepo(TabReposity::class.java).setFollow(uid, followuid, type, rename)
            .subscribe({ t -> addFollow.value = t }, { t ->
                LogUtil.log("关注失败")
                showToastLiveData.value = t.message
            })
    }

    /**
     * Each assignment is a synchronous setValue, so active observers are called once per
     * assignment, each time with an equal SelectTabModel.
     */
    fun postSelectTab(index: Int, subIndex: Int) {
        selectTabLiveData.value = SelectTabModel(index, subIndex)
        selectTabLiveData.value = SelectTabModel(index, subIndex)
    }

    @SuppressLint("CheckResult")
    fun loadCollectList() {
        getRepo(TabReposity::class.java).getCollectList(UserInfoManager.getUserIdtoString())
            .subscribe(
                { t -> voiceListLiveData.value = t },
                { t -> LogUtil.log("获取主播列表请求失败") }
            )
    }

    @SuppressLint("CheckResult")
    fun loadInviteList() {
        // It uses the current user's id, like loadCollectList. A failure is only logged, and
        // inviteLiveData keeps its last value.
        getRepo(TabReposity::class.java).inviteList(UserInfoManager.getUserIdtoString())
            .subscribe(
                { t -> inviteLiveData.value = t },
                { t -> LogUtil.log("获取主播列表请求失败") }
            )
    }

    /**
     * getLoginInfo is read twice with !!, so when no login info is stored this throws
     * NullPointerException before any request starts. Callers must call it only after login.
     */
    fun loadUserInfo() {
        getRepo(MineReposity::class.java).getUserInfo(
            UserInfoManager.getLoginInfo()!!.uid, UserInfoManager.getLoginInfo()!!.token
        )
            .subscribe(
                { t -> userInfoLiveData.value = t },
                { t -> LogUtil.log("请求列表失败") })
    }

    /**
     * The room id and secret are sent together with the current user's id. A failure shows its
     * message as a toast and posts nothing to enterModelLiveData.
     */
    fun enterroom(rid: String, secret: String) {
        getRepo(FollowFansReposity::class.java).enterroom(UserInfoManager.getUserIdtoString(), rid, secret)
            .subscribe(
                { t ->
                    enterModelLiveData.value = t
                },
                { t -> showToastLiveData.value = t.message })
    }

    @SuppressLint("CheckResult")
    fun loadVoiceLiveList(){
        // The result is a single parsed model, not a list envelope. Failures are only logged, so
        // voiceLiveData keeps its previous value.
        getRepo(TabReposity::class.java).getVoiceLiveList(UserInfoManager.getUserIdtoString())
            .subscribe(
                { t -> voiceLiveData.value = t },
                { t -> LogUtil.log("获取主播列表请求失败") }
            )
    }

    @SuppressLint("CheckResult")
    fun loadXxLiveList(uid: String, posi: String, limit: String, iscryptshow: String, cpi: String) {
        // The xx, gz, pk, recom, rm, talent and chat tabs share getRmLiveList and differ in
        // the LiveData they feed, so each tab's observers see only their own page. An xx, gz or rm
        // failure is shown as a toast, and the LiveData keeps its previous value.
        getRepo(TabReposity::class.java).getRmLiveList(uid, posi, limit, iscryptshow, cpi)
            .subscribe(
                { t -> xxLiveData.value = t },
                { t -> showToastLiveData.value = t.message }
            )
    }

    @SuppressLint("CheckResult")
       fun getManagerGroupList(uid: String, adminUid: String, command: String, type: String,dellUid: String,cpi:String) {
        getRepo(TabReposity::class.java).getGroupManageList(uid, adminUid, command, type,dellUid,cpi)
            .subscribe(
                { t -> getManagerGroupList.value = t },
                {
                    getManagerGroupList.value = null
                    LogUtil.log("管理员操作请求失败")
                }
            )
       }



    @SuppressLint("CheckResult")
    fun getRecharge() {
        // The user id and token go to the request, and only t.data is posted. Errors are printed
        // to the stack trace and nothing is posted, so observers keep the previous recharge state.
        getRepo(TabMenuReposity::class.java).getRecharge(UserInfoManager.getUserIdtoString(), UserInfoManager.getToken())
            .subscribe(
                { t -> rechargeLiveData.value = t.data },
                { e ->
                    e.printStackTrace()
                }
            )
    }

    @SuppressLint("CheckResult")
    fun switchs(posi: String) {
        // The version code is passed for two separate parameters. If t.data is not a SwitchModel,
        // reading isSwitchs throws inside the success callback and RxJava routes it to the error
        // handler below.
        getRepo(StartReposity::class.java).switchs(posi, AppConfig.appType, Utility.getVersionCode(appContext()), Utility.getVersionCode(appContext()), ChannelUtil.getChannel(appContext()))
            .subscribe(
                { t -> smallSearchLiveData.value = t.data.isSwitchs },
                { e ->
                    e.printStackTrace()
                }
            )
    }

    @SuppressLint("CheckResult")
    fun loadGzLiveList(uid: String, posi: String, limit: String, iscryptshow: String, cpi: String) {
        // Same request as the other getRmLiveList tabs. Only the target LiveData differs; a
        // failure is shown as a toast and leaves gzLiveData unchanged.
        getRepo(TabReposity::class.java).getRmLiveList(uid, posi, limit, iscryptshow, cpi)
            .subscribe(
                { t -> gzLiveData.value = t },
                { t -> showToastLiveData.value = t.message }
            )
    }


    @SuppressLint("CheckResult")
    fun loadVoiceRankList(posi: Int, type: Int, tag: Int) {
        getRepo(TabReposity::class.java).getVoiceRankList(posi, type, tag)
            .subscribe(
                { t -> voiceRankLiveData.value = t },
                { t ->
                    showToastLiveData.value = t.message
                    LogUtil.log("获取主播列表请求失败")
                }
            )
    }

    @SuppressLint("CheckResult")
    fun loadPkLiveList(uid: String, posi: String, limit: String, iscryptshow: String, cpi: String) {
        getRepo(TabReposity::class.java).getRmLiveList(uid, posi, limit, iscryptshow, cpi)
            .subscribe(
                { t -> pkLiveData.value = t },
                { }
            )
    }

    @SuppressLint("CheckResult")
    fun loadRecomLiveList(uid: String, posi: String, limit: String, iscryptshow: String, cpi: String) {
        getRepo(TabReposity::class.java).getRmLiveList(uid, posi, limit, iscryptshow, cpi)
            .subscribe(
                { t -> recomLiveData.value = t },
                { }
            )
    }

    @SuppressLint("CheckResult")
    fun loadRmLiveList(uid: String, posi: String, limit: String, iscryptshow: String, cpi: String) {
        getRepo(TabReposity::class.java).getRmLiveList(uid, posi, limit, iscryptshow, cpi)
            .subscribe(
                { t -> rmLiveData.value = t },
                { t -> showToastLiveData.value = t.message }
            )
    }

    @SuppressLint("CheckResult")
    fun loadTalentLiveList(uid: String, posi: String, limit: String, iscryptshow: String, cpi: String) {
        getRepo(TabReposity::class.java).getRmLiveList(uid, posi, limit, iscryptshow, cpi)
            .subscribe(
                { t -> talentLiveData.value = t },
                { }
            )
    }

    @SuppressLint("CheckResult")
    fun loadDrawPokerNum() {
        // The posted value is it.data, which observers may receive as null; failures are only
        // printed.
        getRepo(TabReposity::class.java).drawPokerIsFree(UserInfoManager.getUserIdtoString()).subscribe({
            drawPokerNumLiveData.value = it.data
        }, { e ->
            e.printStackTrace()
        })
    }

    @SuppressLint("CheckResult")
    fun loadChatLiveList(uid: String, posi: String, limit: String, iscryptshow: String, cpi: String) {
        getRepo(TabReposity::class.java).getRmLiveList(uid, posi, limit, iscryptshow, cpi)
            .subscribe(
                { t -> chatLiveData.value = t },
                { }
            )
    }

    @SuppressLint("CheckResult")
      fun loadBanner(uid: String) {
        getRepo(TabReposity::class.java).getBanner(uid)
            .subscribe(
                { t -> bannerLiveData.value = t },
                { }
            )
    }

    fun loadDynamicData(posi: Int, limit: Int) {
        // posi and limit go straight to the repository as paging values, along with the current
        // user's id. A failure only writes a debug log under the tag QWER, and dynamicLiveData
        // keeps its last page.
        getRepo(TabReposity::class.java).getDynamicData(UserInfoManager.getUserIdtoString(), posi, limit)
            .subscribe(
                {
                    dynamicLiveData.value = it
                }, {
                    Log.d("QWER", "getDynamicData: ${it.message}")
                }
            )
    }

    fun loadLabelRoomList(type: Int) {
        // type is the only argument. The error handler is empty, so a failed load is silent.
        getRepo(TabReposity::class.java).getLabelRoomList(type).subscribe({
            labelRoomLiveData.value = it
        }, {})
    }

    /**
     * Liking and unliking use the same request. type decides which LiveData gets the answer: 2
     * goes to clickUnLikeLiveData, and any other value, for example 1, goes to clickLikeLiveData.
     * The failure branch makes the same split, so each observer hears back only about its own
     * action.
     */
    fun clickLike(id: String, type: Int) {
        getRepo(TabReposity::class.java).clickLike(UserInfoManager.getUserIdtoString(), id, type)
            .subscribe(
                {
                    if (type == 2) {
                        clickUnLikeLiveData.value = it
                    } else {
                        clickLikeLiveData.value = it
                    }
                }, {
                    Log.d("QWER", "getDynamicData: ${it.message}")
                    // A failure (non-200 codes included) posts an empty envelope, code -1, so the
                    // observers re-enable the like button.
                    if (type == 2) {
                        clickUnLikeLiveData.value = CommonParseModel()
                    } else {
                        clickLikeLiveData.value = CommonParseModel()
                    }
                }
            )
    }

    @SuppressLint("CheckResult")
    fun loadCustomAnchorList(type: Int, uid: String, page: Int) {
        getRepo(TabReposity::class.java).getCustomAnchorList(type, uid, page)
            .subscribe({
                // Only it.data is posted, so if the response has no data the observers receive
                // null.
                customAnchorListLiveData.value = it.data
            }, {
                Log.d("QWER", "getDynamicData: ${it.message}")
            })
    }

    @SuppressLint("CheckResult")
    fun loadActivityCount() {
        // The success result is discarded. On failure the message is shown with asToast, and the
        // safe call means a null message shows nothing.
        getRepo(TabReposity::class.java).activityCount(EnvironmentConfig.AppId, UserInfoManager.getUserIdtoString())
            .subscribe({

            }, {
                it.message?.asToast()
            })
    }

}
