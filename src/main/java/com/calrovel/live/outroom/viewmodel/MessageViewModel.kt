/*
 * Each load method calls the repository or the IM SDK and posts the result on its own LiveData,
 * and a repository error posts its message on showToastLiveData. Because postValue is used, the
 * replies may arrive off the main thread. The IM message listener is added in init and removed in
 * onCleared, so it lives exactly as long as the model.
 */
package com.calrovel.live.outroom.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.FansGroupInfoModel
import com.galmeto.base.bean.OfficeMsgListModel
import com.galmeto.base.bean.OfficeMsgModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.MessageReposity
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import io.reactivex.functions.Consumer

/**
 * The message tab and the notice pages: the system/activity notice summary and pages
 * (MessageReposity), the IM conversations (newest first) and the fans-group info a group
 * conversation opens with. New IM messages are posted on newMessageLiveData while the model lives.
 */
class MessageViewModel(application: Application) : BaseViewModel(application) {

    val sysPageLiveData: MutableLiveData<CommonParseModel<OfficeMsgModel>> by lazy { MutableLiveData<CommonParseModel<OfficeMsgModel>>() }
    val officeMsgListLiveData: MutableLiveData<CommonListResult<OfficeMsgListModel>> by lazy { MutableLiveData<CommonListResult<OfficeMsgListModel>>() }
    val conversationsLiveData: MutableLiveData<List<TIMConversation>> by lazy { MutableLiveData<List<TIMConversation>>() }
    val newMessageLiveData: MutableLiveData<List<TIMMessage>> by lazy { MutableLiveData<List<TIMMessage>>() }
    val groupInfoLiveData: MutableLiveData<CommonParseModel<FansGroupInfoModel>> by lazy { MutableLiveData<CommonParseModel<FansGroupInfoModel>>() }

    private val messageListener = TIMMessageListener { messages ->
        newMessageLiveData.postValue(messages)
        // Returning false lets any other listeners added to TIMManager receive the same messages.
        false
    }

    init {
        TIMManager.getInstance().addMessageListener(messageListener)
    }

    fun loadSysPage() {
        getRepo(MessageReposity::class.java).sysPage(UserInfoManager.getUserIdtoString())
            .subscribe(Consumer { sysPageLiveData.postValue(it) }, Consumer { showToastLiveData.postValue(it.message) })
    }

    fun loadSysPageInfo(type: Int, page: Int) {
        getRepo(MessageReposity::class.java).sysPageInfo(type, page)
            .subscribe(Consumer { officeMsgListLiveData.postValue(it) }, Consumer { showToastLiveData.postValue(it.message) })
    }

    fun loadFansGroupInfo(auid: String) {
        getRepo(MessageReposity::class.java).fansGroupMsgInfo(auid)
            .subscribe(Consumer { groupInfoLiveData.postValue(it) }, Consumer { showToastLiveData.postValue(it.message) })
    }

    /** The C2C and group conversations, the latest message first. */
    fun loadConversations() {
        // A null conversationList becomes an empty list, and conversations of any other type, such
        // as system ones, are dropped.
        val list = TIMManager.getInstance().conversationList.orEmpty()
            .filter { it.type == TIMConversationType.C2C || it.type == TIMConversationType.Group }
            .sortedByDescending { it.lastMsg?.timestamp() ?: 0L }
        conversationsLiveData.postValue(list)
    }

    /**
     * Only reads the SDK's conversation list again.
     */
    fun refreshMessages() = loadConversations()

    /**
     * Deletes the conversation together with its local messages and returns the SDK's result
     * without reloading the list.
     */
    fun deleteConversation(peer: String, type: TIMConversationType): Boolean =
        TIMManager.getInstance().deleteConversationAndLocalMsgs(type, peer)

    fun deleteGroupConversation(peer: String?) {
        peer ?: return
        // The list is reloaded only when the delete succeeds, and a null peer does nothing.
        if (deleteConversation(peer, TIMConversationType.Group)) loadConversations()
    }

    override fun onCleared() {
        // The listener is removed before super, because it posts to this model's LiveData.
        TIMManager.getInstance().removeMessageListener(messageListener)
        super.onCleared()
    }
}
