/*
 * Backs a group chat screen for the group whose id is getPeer(). onAttach registers message and
 * system-message listeners with the shared receiver for that one group, and onDetach removes them;
 * each listener also checks the group id before forwarding to the base class. startFetch adds a
 * group detail lookup through the Tencent IM group manager, and getConversationList loads the
 * user's group list. fansBriefList loads fans who can be invited via RxJava and keeps its
 * subscription in disposables until onCleared. All results are published through lazily created
 * LiveData.
 */
package com.quararen.c2cmsg.viewModel

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.quararen.base.ext.getRepo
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
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.Collections

class GroupChatViewModel(application: Application, data: Bundle?)
    : BaseMessageViewModel(application, data) {

    /**
     * 监听群聊
     */
    private val groupMsgListener = object : GroupMsgListener {

        override fun receiveGroupMsg(imMessage: IMMessage<*>?, groupId: String?) {
            if(isMyGroup(groupId) && imMessage != null){
                newMessageCome(imMessage)
            }
        }
    }

    /**
     * Holds the fansBriefList subscriptions. Clearing it in onCleared disposes them, so late
     * responses no longer reach the consumers.
     */
    private val disposables = CompositeDisposable()

    private val chatGroupSystemMsgListener = object : ChatGroupSystemMsgListener{

        override fun receiveChatGroupSystemMsg(imMessage: IMMessage<*>?, groupId: String?) {
            // System messages go to systemMessageCome and are kept apart from ordinary messages,
            // which go to newMessageCome.
            if(isMyGroup(groupId) && imMessage != null) {
                systemMessageCome(imMessage)
            }
        }
    }

    private fun getConversationInfo(){
        // Details are requested for a one-element id list, so the first result in the success
        // callback belongs to this group.
        TIMGroupManagerExt.getInstance().getGroupInfo(Collections.singletonList<String>(getPeer()),
                object : TIMValueCallBack<List<TIMGroupDetailInfoResult>> {
                    override fun onSuccess(list: List<TIMGroupDetailInfoResult>?) {

                        list?.let {
                            // Only the first entry is posted, and a null list posts nothing.
                            getConvInfoLiveData().postValue(it[0])
                        }
                    }

                    override fun onError(code: Int, desc: String?) {
                    }

                })
    }

    private fun isMyGroup(key: String?) : Boolean{
        // With no peer set, every group id is accepted; otherwise the ids must match exactly. For
        // example, peer "g1" accepts "g1" but rejects "g2" and null.
        if(TextUtils.isEmpty(getPeer())) return true
        return TextUtils.equals(key, getPeer())
    }

    /**
     * 获取可邀请入群的粉丝
     */
    @SuppressLint("CheckResult")
    fun fansBriefList(auid: String) {

        // Passes the signed-in user's id from UserInfoManager together with auid. On success the
        // model is posted; on failure the error message is shown as a toast.
        disposables.add(getRepo(FansChatReposity::class.java)
                .fansBriefList(UserInfoManager.getUserId(), auid)
                .subscribe(
                        Consumer<CommonParseModel<FansListModel>>{ model ->
                            getFansListLiveData().postValue(model)
                        }, Consumer<Throwable>{e ->
                            toast(e.message)
                        }
                ))
    }

    public fun getConversationList(){

        TIMGroupManagerExt.getInstance().getGroupList(
                object :TIMValueCallBack<List<TIMGroupBaseInfo>>{
                    override fun onSuccess(list: List<TIMGroupBaseInfo>?) {

                        list?.let {
                            getConvListLiveData().postValue(it)
                        }
                    }

                    override fun onError(code: Int, desc: String?) {
                    }
                }
        )
    }

    /**
     * 群列表
     */
    private val convListLazy = lazy {
        MutableLiveData<List<TIMGroupBaseInfo>>()
    }
    /**
     * Like the other two holders, this is created on the first call to its getter, so observers
     * and the callbacks that post results share one instance.
     */
    private val convInfoLazy = lazy {
        MutableLiveData<TIMGroupDetailInfo>()
    }
    /**
     * 可邀请入群的粉丝
     */
    private val fansListLazy = lazy {
        MutableLiveData<CommonParseModel<FansListModel>>()
    }

    override fun onAttach() {
        super.onAttach()
        // The same single-id list scopes both listeners to this group.
        val list = Collections.singletonList(getPeer())
        MessageReceiver.getInstance().addGroupListener(
                groupMsgListener,
                list
        )

        MessageReceiver.getInstance().addChatGroupSystemListener(
                chatGroupSystemMsgListener,
                list
        )
    }

    override fun onDetach() {
        // Unlike registration, removal takes only the listener and no group list.
        super.onDetach()
        MessageReceiver.getInstance().removeGroupListener(groupMsgListener)

        MessageReceiver.getInstance().removeChatGroupSystemListener(chatGroupSystemMsgListener)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    override fun startFetch() {
        super.startFetch()
        // The group detail request follows the base fetch and runs each time startFetch is called.
        getConversationInfo()
    }

    fun getConvInfoLiveData() : MutableLiveData<TIMGroupDetailInfo>{
        return convInfoLazy.value
    }
    fun getConvListLiveData() : MutableLiveData<List<TIMGroupBaseInfo>>{
        return convListLazy.value
    }
    fun getFansListLiveData() : MutableLiveData<CommonParseModel<FansListModel>> {
        return fansListLazy.value
    }


}
