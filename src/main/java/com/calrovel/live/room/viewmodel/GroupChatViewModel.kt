/*
 * Group-chat view model built on BaseMessageViewModel for the conversation named by peer. While
 * attached, it listens to the IM MessageReceiver for ordinary and system messages and forwards
 * those of this group to the inherited newMessageCome and systemMessageCome; onDetach removes both
 * listeners again. startFetch also loads this group's detail info, getConversationList loads the
 * IM SDK's group list, and fansBriefList requests a fans list from the repository, each result
 * landing in its own LiveData.
 */
package com.calrovel.live.room.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.FansListModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.FansChatReposity
import com.galmeto.im.call.ChatGroupSystemMsgListener
import com.galmeto.im.call.GroupMsgListener
import com.galmeto.im.dispatcher.MessageReceiver
import com.galmeto.im.msg.IMMessage
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult
import com.tencent.imsdk.ext.group.TIMGroupManagerExt

import java.util.Collections

class GroupChatViewModel(application: Application, data: Bundle?) :
    BaseMessageViewModel(application, data) {
    val convInfoLiveData: MutableLiveData<TIMGroupDetailInfo> by lazy {
        MutableLiveData<TIMGroupDetailInfo>()
    }
    val convListLiveData: MutableLiveData<List<TIMGroupBaseInfo>> by lazy { MutableLiveData<List<TIMGroupBaseInfo>>() }
    val fansListLiveData: MutableLiveData<CommonParseModel<FansListModel>> by lazy {
        MutableLiveData<CommonParseModel<FansListModel>>()
    }

    /**
     * Requests detail info for just the peer group and publishes the first result; on error
     * nothing is published, so observers keep whatever value they had.
     */
    private fun getConversationInfo() {
        TIMGroupManagerExt.getInstance().getGroupInfo(Collections.singletonList(peer),
            object : TIMValueCallBack<List<TIMGroupDetailInfoResult>> {
                override fun onSuccess(results: List<TIMGroupDetailInfoResult>?) {
                    if (null != results) {
                        convInfoLiveData.value = results[0]
                    }
                }

                override fun onError(code: Int, desc: String?) {

                }
            })
    }

    /**
     * Forwards a group message only when it is non-null and isMyGroup accepts its conversation id.
     */
    private val groupMsgListener = object : GroupMsgListener {
        override fun receiveGroupMsg(imMessage: IMMessage<*>?, s: String?) {
            if (isMyGroup(s) && null != imMessage) newMessageCome(imMessage)
        }
    }

    private val chatGroupSystemMsgListener = object : ChatGroupSystemMsgListener {
        override fun receiveChatGroupSystemMsg(imMessage: IMMessage<*>?, s: String?) {
            if (isMyGroup(s) && imMessage != null) {
                systemMessageCome(imMessage)
            }
        }
    }

    /**
     * With an empty peer every group matches; otherwise the ids must be equal, e.g. peer "g1"
     * accepts "g1" but rejects "g2" or a null id.
     */
    private fun isMyGroup(conversationId: String?): Boolean {
        if (TextUtils.isEmpty(peer)) return true
        return TextUtils.equals(conversationId, peer)
    }

    @SuppressLint("CheckResult")
    fun fansBriefList(auid: String) {
        // Sends the current user id with auid; success goes to fansListLiveData and an error's
        // message to showToastLiveData.
        getRepo(FansChatReposity::class.java).fansBriefList(
            UserInfoManager.getUserId(),
            auid
        ).subscribe({
            fansListLiveData.value = it
        }, {
            showToastLiveData.value = it.message
        })
    }

    fun getConversationList() {
        TIMGroupManagerExt.getInstance()
            .getGroupList(object : TIMValueCallBack<List<TIMGroupBaseInfo>> {
                override fun onSuccess(groupList: List<TIMGroupBaseInfo>?) {
                    // A null list is ignored, leaving convListLiveData unchanged, and errors
                    // likewise publish nothing.
                    groupList?.let {
                        convListLiveData.value = it
                    }
                }

                override fun onError(code: Int, desc: String?) {

                }

            })
    }

    override fun onAttach() {
        super.onAttach()
        // Both listeners are registered for the single peer id; each registration must be matched
        // by the removals in onDetach, otherwise the dispatcher keeps holding these listeners and,
        // through them, this view model.
        MessageReceiver.getInstance()
            .addGroupListener(groupMsgListener, Collections.singletonList(peer));
        MessageReceiver.getInstance()
            .addChatGroupSystemListener(
                chatGroupSystemMsgListener,
                Collections.singletonList(peer)
            )
    }

    override fun onDetach() {
        super.onDetach()
        MessageReceiver.getInstance()
            .removeGroupListener(groupMsgListener);
        MessageReceiver.getInstance()
            .removeChatGroupSystemListener(chatGroupSystemMsgListener)
    }

    override fun startFetch() {
        super.startFetch()
        // Runs after the base fetch and asks for group info again on every startFetch call.
        getConversationInfo()
    }
}
