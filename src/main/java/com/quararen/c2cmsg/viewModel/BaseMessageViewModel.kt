/*
 * A view model for one IM conversation: the Bundle supplies the peer and conversation type, and
 * the conversation is resolved once in init. History pages, the saved draft, incoming and system
 * messages are pushed to observers through LiveData. startFetch loads the first page from a null
 * anchor, restores the draft and marks the conversation read; each later fetchMessages call
 * continues from the anchor the previous page left. Sends pass a blacklist check on blackLiveData
 * first, and a successful send is fed through newMessageCome so it appears like a received
 * message.
 */
package com.quararen.c2cmsg.viewModel

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.meldenix.vm.BaseViewModel
import com.quararen.base.been.BlackStatusBean
import com.quararen.base.been.base.CommonParseModel
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.utils.TCUtils
import com.galmeto.im.dispatcher.MessageReceiver
import com.galmeto.im.msg.IMMessage
import com.galmeto.im.msg.PicMessage
import com.galmeto.im.msg.TextMessage
import com.galmeto.im.msg.VoiceMessage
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

import java.io.File

/**
 * 描述：Im相关基础类 展示IM聊天内容
 */
abstract class BaseMessageViewModel(application: Application, data: Bundle?) : BaseViewModel(application, data) {

    private val peer: String
    private val convType: TIMConversationType
    private val conversation: TIMConversation
    /**
     * Holds the first message of the last loaded page; null makes the first fetch start from the
     * newest messages.
     */
    var anchor: TIMMessage? = null
    /**
     * Fetch, send, draft and read calls all go through this getter, so a subclass overriding it
     * redirects all of them, while peer and convType still come from the Bundle.
     */
    open val conversation2: TIMConversation
        get() = conversation


    var customInt: Int = 0
    /**
     * Counts consecutive failed sends and is reset to 0 by any successful send; the generic
     * failure toast only shows from the second failure on.
     */
    var sendTime = 0

    init {
        // The Bundle must be non-null and conv_type must hold a TIMConversationType, otherwise
        // this throws during construction.
        peer = TCUtils.addImPrefix(data!!.getString("conv_peer"))
        convType = data.getSerializable("conv_type") as TIMConversationType
        conversation = TIMManager.getInstance().getConversation(convType, peer)
    }


    open fun onAttach() {

    }

    open fun onDetach() {

    }

    protected fun getConvType(): TIMConversationType {
        return convType
    }

    /*
    判断黑名单
     */
    val blackLiveData: MutableLiveData<CommonParseModel<BlackStatusBean>> by lazy { MutableLiveData<CommonParseModel<BlackStatusBean>>() }


    /**
     * 时间戳
     */
    val timestampLiveData by lazy { MutableLiveData<Long>() }

    /**
     * 消息草稿
     */
    val draftMessageLiveData by lazy { MutableLiveData<String>() }
    open fun startFetch() {
        fetchMessages(10)
        readDraftMessage()
        markMsgRead()
    }

    /**
     * IM历史消息
     */
    val msgListLiveData by lazy { MutableLiveData<List<IMMessage<*>>>() }
    /**
     * 从当前锚点获取消息
     */
    fun fetchMessages(count: Int) {
        getMessageList(count, conversation2, anchor, object : TIMValueCallBack<List<IMMessage<*>>?> {
            override fun onSuccess(data: List<IMMessage<*>>?) {
                msgListLiveData.postValue(data)
                if (!data.isNullOrEmpty()) {
                    // Index 0 of the reversed, filtered list becomes the anchor; an empty or null
                    // page leaves the anchor unchanged.
                    anchor = data?.get(0)?.getTimMessage()
                }

            }

            override fun onError(p0: Int, p1: String?) {
            }
        })
    }


    /**
     * 获取最近几条聊天记录
     */
    fun getMessageList(
        count: Int, conv: TIMConversation,
        anchor: TIMMessage?, back: TIMValueCallBack<List<IMMessage<*>>?>?
    ) {
        TIMConversationExt(conv).getMessage(count, anchor, object : TIMValueCallBack<List<TIMMessage>?> {
            override fun onSuccess(data: List<TIMMessage>?) {
                // Each SDK message is parsed, the order is reversed, and messages the parser
                // returned as null are dropped, so fewer than count items may arrive.
                val list: List<IMMessage<*>>? = data?.map(MessageReceiver::parseTimMessage)?.reversed()?.filterNotNull()
                // 单聊中的非私信文本消息不展示
                val filtered = list?.filter {
                    var result = true
                    when (it.getMsgType()) {
                        TIMElemType.Text -> {
                            // Only C2C text messages without the private flag are removed; every
                            // other type, and text in other conversation types, is kept.
                            if ((it.getConvType() == TIMConversationType.C2C) and !(it as TextMessage).isPrivateMsg) {
                                result = false
                            }
                        }
                        else -> {}
                    }
                    result
                }
                // Receives the filtered list, which may be shorter than the requested count or
                // null if the SDK returned null.
                back?.onSuccess(filtered)
            }

            override fun onError(p0: Int, p1: String?) {
                back?.onError(p0, p1)
            }
        })
    }

    /**
     * 当前收到的消息
     */
    val newMsgLiveData by lazy { MutableLiveData<IMMessage<*>>() }

    /**
     * 当收到一条新信息时
     */
    @Synchronized
    fun newMessageCome(msg: IMMessage<*>?) {
        // A null message is ignored and posts nothing.
        msg ?: return

        // Only messages from the other side are marked read; the user's own messages are left
        // alone.
        if (!msg.isSelf()) {
            msg.setRead()
        }

        // postValue delivers on the main thread; if several messages are posted before it runs,
        // observers see only the last one.
        newMsgLiveData.postValue(msg)
    }


    /**
     * 当前收到的系统消息
     */
    val systemMsgLiveData by lazy { MutableLiveData<IMMessage<*>>() }

    /**
     * 系统消息
     */
    @Synchronized
    fun systemMessageCome(msg: IMMessage<*>?) {
        msg ?: return
        if (!msg.isSelf()) {
            msg.setRead()
        }
        systemMsgLiveData.postValue(msg)
    }


    fun getConv(): TIMConversation {
        return conversation2
    }

    protected fun getPeer(): String {
        return peer
    }

    /**
     * 草稿消息
     */
    private fun readDraftMessage() {
        val draft = TIMConversationExt(conversation2).draft
        draft?.apply {
            userDefinedData?.let {
                // Decoded as UTF-8, matching toByteArray in saveDraftMessage; nothing is posted
                // when there is no draft or it has no user data.
                val draftStr = String(it)
                draftMessageLiveData.postValue(draftStr)
            }
        }

    }


    /**
     * 发送消息
     */
    private fun sendMessage(msg: IMMessage<*>) {
        // No blacklist result yet means the send goes ahead; otherwise only status 0 allows it,
        // and any other status toasts the server's message instead.
        if (blackLiveData.value == null) {
            realSendMessage(msg)
        } else {
            if (blackLiveData.value?.data?.status == 0)
                realSendMessage(msg)
            else
                toast(blackLiveData.value?.data?.msg)
        }


    }

    private fun realSendMessage(msg: IMMessage<*>) {
        conversation2.apply {
            LogUtil.log("realSendMessage---> ${getGroupName()} --- ${type} --- ${peer}")
            sendMessage(msg.buildTimMsg(), object : TIMValueCallBack<TIMMessage> {
                override fun onSuccess(p0: TIMMessage?) {
                    sendTime = 0
                    // A null result message skips the local echo even though the send succeeded.
                    p0?.let {
                        LogUtil.log("realSendMessage--发送消息成功")
                        //构造正常的消息展示给用户
                        newMessageCome(msg)
                    }
                }

                override fun onError(p0: Int, p1: String?) {
                    LogUtil.log("realSendMessage--发送消息失败--> ${p0}-->${p1}")
                    // For this code the message is echoed locally only when
                    // ConstantCacha.smallControlCover is true, the SDK text is toasted, and the
                    // return skips the failure counter.
                    if (p0 == 120001) {
                        //发送消息失败
                        LogUtil.log("smallControlCover--> ${ConstantCacha.smallControlCover}")
                        if (ConstantCacha.smallControlCover == true) {
                            newMessageCome(msg)
                        }
                        toast(p1)
                        return
                    }
                    // Falls through to the counter below, so a repeated failure with this code
                    // also shows the generic toast.
                    if (p0 == 120003) {
                        //黑名单
                        ToastUtil.show(
                            AppCache.getContext(),
                            "您已拉黑对方"
                        )
                    }

                    // Example: first failure, sendTime 0, no toast, becomes 1; second failure
                    // shows the toast and becomes 2.
                    if (sendTime != 0) {
                        ToastUtil.show(
                            AppCache.getContext(),
                            "消息发送失败"
                        )
                    }
                    sendTime++
                }

            })
        }
    }


    /**
     * 发送IM文本消息
     */
    fun sendTextMessage(content: String) {
        sendMessage(TextMessage(content))
    }

    /**
     * 发送IM图片消息
     */
    fun sendPicMessage(path: String?) {
        val file = File(path)
        if (file.exists()) {
            // The limit is 10485760 bytes; a file of exactly that size is still sent.
            if (file.length() > 10 * 1024 * 1024) {
                toast("文件过大，发送失败")
            } else {
                var picmsg = PicMessage(path, false)
                // customInt is stamped on the underlying TIMMessage before it goes through the
                // blacklist check.
                picmsg.getTimMessage().setCustomInt(customInt)
                sendMessage(picmsg)
            }
        } else {
            toast("文件不存在，发送失败")
        }


    }


    /**
     * 发送语音消息
     */
    fun sendVoiceMessage(path: String, duration: Long) {
        // No existence or size check is made here; customInt is stamped the same way as for
        // pictures.
        val vmsg = VoiceMessage(path, duration)
        vmsg.getTimMessage().setCustomInt(customInt)
        sendMessage(vmsg)
    }


    /**
     * 将所有消息标记为已读
     */
    open fun markMsgRead() {
        // Both callbacks are empty, so failures are silent.
        conversation2.setReadMessage(null, object : TIMCallBack {
            override fun onSuccess() {
            }

            override fun onError(p0: Int, p1: String?) {

            }

        })

    }

    fun reSendMessage(msg: IMMessage<*>) {
        // Goes straight to the SDK: no blacklist check, no sendTime counting and no echo through
        // newMessageCome.
        conversation2.sendMessage(msg.buildTimMsg(), object : TIMValueCallBack<TIMMessage> {
            override fun onSuccess(p0: TIMMessage?) {
                // 1 发送消息成功

            }

            override fun onError(p0: Int, p1: String?) {

            }

        })
    }

    /**
     * 写草稿
     */
    fun saveDraftMessage(draftStr: String) {
        // Each call replaces the stored draft; an empty string is stored as an empty byte array.
        val timdraft = TIMMessageDraft()
        timdraft.userDefinedData = draftStr.toByteArray()
        TIMConversationExt(conversation2).draft = timdraft
    }

    /**
     * 删除当前消息
     */
    fun delMessage(msg: IMMessage<*>) {
        // Acts only on the SDK message wrapped by msg; no LiveData is updated, so the displayed
        // list must be changed by the caller.
        TIMMessageExt(msg.getTimMessage()).remove()
    }

}
