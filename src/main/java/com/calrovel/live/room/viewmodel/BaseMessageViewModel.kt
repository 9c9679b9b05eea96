/*
 * Base ViewModel for one group chat conversation. It opens a Group conversation from the bundle's
 * peer and loads history in pages of 10, moving backwards with an anchor. It also restores and
 * saves a text draft, sends messages with one automatic retry, and publishes results through
 * LiveData. Callers use startFetch for history and draft and onAttach to mark messages read. The
 * anchor and the sendTime retry counter are shared state that persists between calls.
 */
package com.calrovel.live.room.viewmodel

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.utils.TCUtils
import com.galmeto.im.dispatcher.MessageReceiver
import com.galmeto.im.msg.IMMessage
import com.galmeto.im.msg.TextMessage
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.message.TIMConversationExt
import com.tencent.imsdk.ext.message.TIMMessageDraft
import com.tencent.imsdk.ext.message.TIMMessageExt

abstract class BaseMessageViewModel(application: Application, data: Bundle?) :
    BaseViewModel(application, data) {

    /**
     * Read from the "conv_peer" key, defaulting to an empty string when the key is absent; a null
     * bundle passes null into TCUtils.addImPrefix.
     */
    protected val peer: String? = TCUtils.addImPrefix(data?.getString("conv_peer", ""))
    private val conversationType = TIMConversationType.Group
    /**
     * Fetched once at construction; every read, draft, history and send call below goes through
     * this single conversation instance.
     */
    private val mConversation = TIMManager.getInstance().getConversation(conversationType, peer)
    public val conv: TIMConversation
        get() = mConversation

    /**
     * 草稿
     */
    val draftMessageLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * 历史消息
     */
    val msgListLiveData: MutableLiveData<List<IMMessage<*>>> by lazy { MutableLiveData<List<IMMessage<*>>>() }
    /**
     * Receives both messages sent successfully from here and any passed to newMessageCome by other
     * callers.
     */
    val newMsgLiveData: MutableLiveData<IMMessage<*>> by lazy { MutableLiveData<IMMessage<*>>() }
    val systemMsgLiveData: MutableLiveData<IMMessage<*>> by lazy { MutableLiveData<IMMessage<*>>() }


    open fun onAttach() {
        markMsgRead()
    }

    open fun onDetach() {

    }

    open fun startFetch() {
        getMessageList()
        readDraftMessage()
    }

    private fun markMsgRead() {
        // A null message is passed, and both outcomes are ignored, so a failed mark-read is
        // silent.
        mConversation.setReadMessage(null, object : TIMCallBack {
            override fun onError(code: Int, msg: String?) {
            }

            override fun onSuccess() {
            }
        })
    }

    private fun readDraftMessage() {
        // Decoded with the platform default charset, which matches the encoding used by
        // saveDraftMessage; nothing is posted when there is no draft or no data.
        TIMConversationExt(mConversation).draft?.userDefinedData?.let {
            draftMessageLiveData.postValue(String(it))
        }
    }

    /**
     * 拉取历史消息的锚点
     */
    var anchor: TIMMessage? = null

    fun getMessageList() {
        // 获取当前会话的消息
        getMessageList(
            mConversation, anchor,
            object : TIMValueCallBack<List<IMMessage<*>>> {
                override fun onSuccess(msgs: List<IMMessage<*>>?) {
                    // Each page replaces the LiveData value rather than appending, so observers
                    // must merge pages themselves.
                    msgListLiveData.postValue(msgs)
                    msgs?.let {
                        if (it.isNotEmpty()){
                            // The next page is requested relative to element 0 of the reversed,
                            // filtered list. For example, if the SDK returns [m10..m1], the list
                            // becomes [m1..m10] and the anchor becomes m1.
                            anchor = it[0].timMessage
                        }
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    LogUtil.log("$code$msg")
                }
            })
    }

    /**
     * Parses each SDK message, reverses the order, and drops any that failed to parse. In C2C
     * conversations it keeps only text messages whose isPrivateMsg is true, which relies on every
     * Text-type message being a TextMessage. A null SDK list reaches the callback as null.
     */
    fun getMessageList(conv: TIMConversation, anchor: TIMMessage?, callBack: TIMValueCallBack<List<IMMessage<*>>>?) {
        // 异步操作
        conv.getMessage(
            10,
            anchor,
            object : TIMValueCallBack<List<TIMMessage>> {
                override fun onSuccess(msgs: List<TIMMessage>?) {
                    val imMessages = msgs
                        ?.map { MessageReceiver.parseTimMessage(it) }
                        ?.reversed()
                        ?.filterNotNull()
                        ?.filter {
                            if (it.msgType == TIMElemType.Text && conv.type == TIMConversationType.C2C) {
                                (it as TextMessage).isPrivateMsg
                            } else {
                                true
                            }
                        }
                    callBack?.onSuccess(imMessages)
                }

                override fun onError(code: Int, msg: String?) {
                    callBack?.onError(code, msg)
                }
            })
    }

    /**
     * 重发消息
     */
    fun reSendMessage(imMessage: IMMessage<*>) {
        // The result is ignored, and no LiveData is updated on resend.
        mConversation.sendMessage(imMessage.buildTimMsg(), object : TIMValueCallBack<TIMMessage> {
            override fun onSuccess(p0: TIMMessage?) {
            }

            override fun onError(p0: Int, p1: String?) {
            }
        })
    }

    fun delMessage(imMessage: IMMessage<*>) {
        val timMessageExt = TIMMessageExt(imMessage.timMessage)
        // Only the SDK message is removed; msgListLiveData is left unchanged.
        timMessageExt.remove()
    }

    /**
     * 保存草稿消息
     */
    fun saveDraftMessage(draftStr: String) {
        val draft = TIMMessageDraft()
        // Encoded with the default charset so that readDraftMessage can decode it back.
        draft.userDefinedData = draftStr.toByteArray()
        TIMConversationExt(mConversation).setDraft(draft)
    }


    fun sendTextMessage(text: String) {
        val txtMessage = TextMessage(text)
        sendMessage(txtMessage)
    }

    fun sendMessage(imMessage: IMMessage<*>) {
        realSendMessage(imMessage)
    }

    /**
     * One counter is shared by all sends, not kept per message, and a success resets it for
     * everyone.
     */
    var sendTime = 0
    private fun realSendMessage(imMessage: IMMessage<*>) {
        LogUtil.log("realSendMessage---> ${mConversation.groupName} --- ${mConversation.type} --- ${mConversation.peer}")
        mConversation.sendMessage(imMessage.buildTimMsg(), object : TIMValueCallBack<TIMMessage> {
            override fun onSuccess(p0: TIMMessage?) {
                sendTime = 0
                if (p0 != null) {
                    LogUtil.log("realSendMessage--发送消息成功")
                    // Posts the original IMMessage, not the returned TIMMessage.
                    newMessageCome(imMessage)
                }
            }

            override fun onError(p0: Int, p1: String?) {
                LogUtil.log("realSendMessage--发送消息失败--> $p1")
                // The first failure (sendTime 0) rebuilds and resends once. If that also fails,
                // sendTime is 1 and a toast is shown, so each message gets at most two attempts
                // unless a success in between resets the counter.
                if (sendTime == 0) {
                    realSendMessage(imMessage)
                } else {
                    ToastUtil.show(AppCache.getContext(), "消息发送失败")
                }
                sendTime++
            }
        })
    }

    /**
     * 新消息通知
     */
    @Synchronized
    fun newMessageCome(imMessage: IMMessage<*>?) {
        // Both notification methods lock on this ViewModel instance. Only messages from others are
        // marked read before posting.
        imMessage?.let {
            if (!it.isSelf) {
                it.setRead()
            }
            newMsgLiveData.postValue(it)
        }
    }

    /**
     * 系统消息通知
     */
    @Synchronized
    fun systemMessageCome(imMessage: IMMessage<*>?) {
        imMessage?.let {
            if (!it.isSelf) {
                it.setRead()
            }
            systemMsgLiveData.postValue(it)
        }
    }

}
