/*
 * Serves the private-chat (C2C) screens: remote calls made through UserReposity run inside
 * launchCommon and post their results to LiveData fields. The conversation methods run
 * asynchronous IM SDK callbacks: checkFriends runs first and getUsersProfile is nested inside it,
 * so relation is set before profiles are merged into the same beans. filterConversations then
 * posts the system conversation and a merged stranger summary to their own LiveData, and passes
 * only the matching relation back to the caller. The companion registers one message parser with
 * ImMsgDispatcher when the class initializes, not for each ViewModel instance.
 */
package com.quararen.c2cmsg

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.fenrinor.base_mvvm.mvvm.SmartRefreshCall
import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.been.ConversationBean
import com.quararen.base.been.FansGroupInfoModel
import com.quararen.base.been.MessageBean
import com.quararen.base.been.base.CommonParseModel
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.helper.im.ImHelper
import com.quararen.base.service.user.UserReposity
import com.quararen.base.utils.StringUtil
import com.quararen.logger.LogUtil
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMMessage
import com.quararen.base.helper.im.MsgUtils
import com.quararen.im.ImMsgDispatcher
import com.quararen.im.been.C2CMsg
import com.quararen.im.parser.C2cMsgParser
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.friendship.TIMCheckFriendResult
import com.tencent.imsdk.friendship.TIMFriendCheckInfo

class C2CMsgVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {
    companion object {
        /** Turns each private IM message into a C2CMsg for the C2C listeners, through MsgUtils. */
        private val c2cParser = object : C2cMsgParser {
            // Copies each field of the bean built by MsgUtils onto an anonymous C2CMsg, and keeps
            // the source TIMMessage so listeners can still reach the raw SDK message.
            override fun parse(msg: TIMMessage): C2CMsg = MsgUtils.parseC2CMessage(msg).let { bean ->
                object : C2CMsg() {}.apply {
                    sender = bean.sender
                    time = bean.time
                    timMessage = msg
                    uniqueId = bean.uniqueId
                    isRead = bean.read
                    msgType = bean.msgType
                    element = bean.element
                }
            }
        }

        init {
            // Companion init runs once per class load, so only one parser is added however many
            // C2CMsgVm instances are created.
            ImMsgDispatcher.c2cParsers.add(c2cParser)
        }
    }

    /**
     * All LiveData fields here are written with postValue, so the coroutine blocks and IM SDK
     * callbacks can deliver from any thread.
     */
    val systemMsgLiveData: MutableLiveData<ArrayList<MessageBean.ListBean>> by lazy {
        MutableLiveData<ArrayList<MessageBean.ListBean>>()
    }
    val userUpdateLiveData: MutableLiveData<ConversationBean> by lazy {
        MutableLiveData<ConversationBean>()
    }
    val groupInfoLiveData: MutableLiveData<CommonParseModel<FansGroupInfoModel>> by lazy {
        MutableLiveData<CommonParseModel<FansGroupInfoModel>>()
    }

    val systemConversation by lazy {
        MutableLiveData<ConversationBean>()
    }

    val strangerConversation by lazy {
        MutableLiveData<ConversationBean>()
    }

    /**
     * Reports true only when the repository's black field equals 1; any other value gives false.
     */
    fun checkIsBlack(id: String, lifeCircleCallBack: LifeCircleCallBack<Boolean>) {
        launchCommon(block = {
            lifeCircleCallBack.onSuccess(
                getRepo(
                    UserReposity::class.java
                ).isBlack(id).black == 1
            )
        })
    }

    /**
     * Posts the whole parse model unchanged, so observers must check it for success themselves.
     */
    fun loadFansGroupInfo(auid: String) {
        launchCommon({
            val model = getRepo(UserReposity::class.java).getFansGroupInfo(auid)
            groupInfoLiveData.postValue(model)
        })

    }

    /**
     * Sends the current login token with the user id; the ConversationBean returned by setImInfo
     * goes to userUpdateLiveData.
     */
    fun refreshUserInfo(userId: String) {
        launchCommon({
            userUpdateLiveData.postValue(
                getRepo(UserReposity::class.java).setImInfo(userId, UserInfoManager.instance.loginToken)
            )
        })
    }

    /**
     * 获取会话用户信息
     */
    fun getConversationUserInfo(id: String, lifeCircleCallBack: LifeCircleCallBack<ConversationBean>) {
        var userId = id
        // The test is contains, not startsWith, so an id that holds the prefix anywhere is left as
        // it is; with prefix P, id 123 becomes P123.
        if (!id.contains(EnvironmentConfig.getInstance().developBean.zs_prefix)) {
            userId = EnvironmentConfig.getInstance().developBean.zs_prefix + id
        }
        val allUserIds: List<String> = listOf(userId)
        //检测是否是好友
        TIMFriendshipManager.getInstance().checkFriends(TIMFriendCheckInfo().apply {
            users = allUserIds
        }, object : TIMValueCallBack<List<TIMCheckFriendResult>> {
            // The profile lookup starts only after the friend check succeeds, so relation is known
            // when the bean is built; a failure at either step reaches the caller's onError.
            override fun onSuccess(results: List<TIMCheckFriendResult>) {
                //获取用户信息
                TIMFriendshipManager.getInstance()
                    .getUsersProfile(allUserIds, true, object : TIMValueCallBack<List<TIMUserProfile>> {
                        override fun onSuccess(profiles: List<TIMUserProfile>) {
                            val conversationBean = ConversationBean()
                            val allId = profiles[0].identifier
                            // Keeps the text after the first underscore, so "ab_123" gives "123";
                            // with no underscore indexOf returns -1 and the whole identifier is
                            // kept.
                            conversationBean.user_id = allId.substring(allId.indexOf("_") + 1)
                            conversationBean.identifier = profiles[0].identifier

                            // An empty or null nickname falls back to the Base64 encoding of the
                            // identifier, so the list always has a non-empty name.
                            conversationBean.nickname =
                                if (profiles[0].nickName == null || profiles[0].nickName.isEmpty()) StringUtil.encodeBase64(
                                    profiles[0].identifier
                                ) else profiles[0].nickName
                            conversationBean.face = profiles[0].faceUrl
                            conversationBean.gender = profiles[0].gender
                            conversationBean.isRobot = if (profiles[0].role == 10L) 1 else 0
                            // A resultType of 0 gives relation 0, which filterConversations treats
                            // as a stranger; any other result gives relation 1.
                            conversationBean.relation = if (results[0].resultType == 0) 0 else 1

                            lifeCircleCallBack.onSuccess(conversationBean)
                        }

                        override fun onError(code: Int, msg: String?) {
                            lifeCircleCallBack.onError(Exception("$code $msg"))
                        }

                    })
            }

            override fun onError(code: Int, msg: String?) {
                lifeCircleCallBack.onError(Exception("$code $msg"))
            }

        })

    }


    /**
     * [relation] is the relation value whose conversations are returned, after the system and stranger
     * entries are split off.
     */
    fun loadConversations(relation: Int, lifeCircleCallBack: SmartRefreshCall<ConversationBean>) {
        // Reads the current C2C conversation list from ImHelper and enriches those same beans in
        // place.
        val list = ImHelper.instance.c2cConversations
        loadConversationInfo(relation, list, lifeCircleCallBack)
    }

    /** The friends' conversations (relation 1) out of [list]; strangers are counted into strangerConversation. */
    fun loadConversations(list: List<ConversationBean>, lifeCircleCallBack: SmartRefreshCall<ConversationBean>) =
        loadConversationInfo(1, list, lifeCircleCallBack)

    /**
     * Mutates the passed beans in place. An empty list returns emptyList at once, and then neither
     * systemConversation nor strangerConversation is posted.
     */
    private fun loadConversationInfo(
        relation: Int,
        list: List<ConversationBean>,
        call: SmartRefreshCall<ConversationBean>
    ) {
        val allUserIds = mutableListOf<String>()
        list.forEach { allUserIds.add(it.identifier) }

        if (allUserIds.size > 0) {
            //检测是否是好友
            TIMFriendshipManager.getInstance().checkFriends(TIMFriendCheckInfo().apply {
                users = allUserIds
            }, object : TIMValueCallBack<List<TIMCheckFriendResult>> {
                override fun onSuccess(results: List<TIMCheckFriendResult>) {
                    // Matches by identifier through nested loops, so every bean sharing an
                    // identifier is updated; a bean with no check result keeps its earlier
                    // relation.
                    results.forEach { checkBean ->
                        list.forEach { bean ->
                            if (bean.identifier == checkBean.identifier) {
                                bean.relation = if (checkBean.resultType == 0) 0 else 1
                            }
                        }
                    }
                    //获取用户信息
                    TIMFriendshipManager.getInstance()
                        .getUsersProfile(allUserIds, false, object : TIMValueCallBack<List<TIMUserProfile>> {
                            override fun onSuccess(profiles: List<TIMUserProfile>) {
                                for (profile in profiles) {
                                    list.forEach { bean ->
                                        if (bean.identifier == profile.identifier) {
                                            bean.nickname = if (profile.nickName == null || profile.nickName.isEmpty())
                                                StringUtil.encodeBase64(profile.identifier) else profile.nickName
                                            bean.face = profile.faceUrl
                                            bean.gender = profile.gender
                                            bean.isRobot = if (profile.role == 10L) 1 else 0

                                        }
                                    }
                                }
                                // The result lists only beans with the requested relation; the
                                // system and stranger beans go out through LiveData as a side
                                // effect.
                                call.onSuccess(filterConversations(relation, list))
                            }

                            // On a profile error the list is still filtered and delivered, with
                            // relations already set and profile fields left as they were.
                            override fun onError(code: Int, msg: String?) {
                                LogUtil.log(msg)
                                call.onSuccess(filterConversations(relation, list))
                            }
                        })
                }

                // If the friend check fails, profiles are never fetched and the list is filtered
                // on whatever relations the beans already held.
                override fun onError(code: Int, msg: String?) {
                    LogUtil.log(msg)
                    call.onSuccess(filterConversations(relation, list))
                }

            })


        } else {
            call.onSuccess(emptyList())
        }
    }

    /**
     * Fills only profile fields. There is no friend check and no filtering, and every bean comes
     * back in its original order.
     */
    fun loadAllConversationInfo(
        conversationBeans: List<ConversationBean>,
        lifeCircleCallBack: SmartRefreshCall<ConversationBean>
    ) {
        val allUserIds = mutableListOf<String>()
        conversationBeans.forEach { allUserIds.add(it.identifier) }
        if (allUserIds.size > 0) {
            //获取用户信息
            TIMFriendshipManager.getInstance()
                .getUsersProfile(allUserIds, false, object : TIMValueCallBack<List<TIMUserProfile>> {
                    override fun onSuccess(profiles: List<TIMUserProfile>) {
                        for (profile in profiles) {
                            conversationBeans.forEach { bean ->
                                if (bean.identifier == profile.identifier) {
                                    bean.nickname = if (profile.nickName == null || profile.nickName.isEmpty())
                                        StringUtil.encodeBase64(profile.identifier) else profile.nickName
                                    bean.face = profile.faceUrl
                                    bean.gender = profile.gender
                                    bean.isRobot = if (profile.role == 10L) 1 else 0
                                }
                            }
                        }
                        lifeCircleCallBack.onSuccess(conversationBeans)
                    }

                    // Only logs here; the callback is never called, so a caller waiting on it gets
                    // no result.
                    override fun onError(code: Int, msg: String?) {
                        LogUtil.log(msg)
                    }
                })

        } else {
            lifeCircleCallBack.onSuccess(emptyList())
        }
    }

    /**
     * 系统会话单独发出，关系为 0 的会话合并成一条陌生人会话，返回关系等于 relation 的会话
     */
    private fun filterConversations(relation: Int, list: List<ConversationBean>): MutableList<ConversationBean> {
        // Because relation 0 is also the stranger value, a call with relation 0 returns each
        // stranger bean as well as adding it to the summary.
        val returnList = mutableListOf<ConversationBean>()
        val strangerBean = ConversationBean()
        // Stays -1 until the first stranger, so the summary takes its time and content from the
        // earliest stranger in list order.
        var sameMon = -1
        list.forEach { bean ->
            if (bean.user_id == systemUserId) {
                // A bean whose user_id matches systemUserId is posted here and left out of both
                // the returned list and the stranger summary.
                systemConversation.postValue(bean)
            } else {
                if (bean.relation == relation) {
                    returnList.add(bean)
                }
                if (bean.relation == 0) {
                    if (sameMon == -1) {
                        sameMon = 0
                        strangerBean.time = bean.time
                        strangerBean.content = bean.content
                    }
                    // Unread counts add up across strangers; two strangers with 2 and 3 unread
                    // give a summary with the first one's time and content and unReadNum 5.
                    strangerBean.unReadNum += bean.unReadNum
                }
            }
        }
        // Posted even when no stranger exists, in which case it is a fresh ConversationBean with
        // default fields.
        strangerConversation.postValue(strangerBean)
        return returnList

    }


    fun loadSystemMsgList(page: Int) {
        launchCommon({
            // The page number is sent as a string with the login token; only the list is posted,
            // not the paging data around it.
            val messageBean = getRepo(UserReposity::class.java).getMessageList(
                page.toString(),
                UserInfoManager.instance.loginToken
            )

            systemMsgLiveData.postValue(messageBean.list)

        })
    }

    fun deleteConversation(peer: String): Boolean {
        // Removes the C2C conversation and its local messages for peer, and returns the SDK's
        // boolean as it is.
        return TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, peer)
    }

    /**
     * Compared with user_id, the id with its prefix removed, not with the full identifier.
     */
    val systemUserId: String
        get() {
            return "20000"
        }


}
