package com.quararen.base.helper.im

import com.quararen.base.been.ConversationBean
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The private (C2C) conversations of the IM SDK as the message list shows them: lists them with
 * their last message and unread count, marks a peer's messages read, deletes a conversation, and
 * tells the registered listeners the total unread count whenever it may have changed (new
 * messages, a peer read, a deletion). Peers can be given by IM identifier or by user id (the
 * identifier without its prefix).
 */
class ImHelper private constructor() {

    private val unReadListeners = CopyOnWriteArrayList<OnUnReadMsgListener>()

    private val messageListener = TIMMessageListener { _: List<TIMMessage>? ->
        notifyUnRead()
        false
    }

    init {
        TIMManager.getInstance().addMessageListener(messageListener)
    }

    /** The C2C conversations, newest first. */
    val c2cConversations: List<ConversationBean>
        get() = c2cTimConversations()
            .map { toBean(it) }
            .sortedByDescending { it.time }

    /** Total unread messages over all C2C conversations. */
    val unReadCount: Long
        get() = c2cTimConversations().map { it.unreadMessageNum }.sum()

    fun markPeerRead(peer: String) {
        val conversation = findConversation(peer) ?: return
        conversation.setReadMessage(null, object : TIMCallBack {
            override fun onError(code: Int, desc: String?) {
            }

            override fun onSuccess() {
                notifyUnRead()
            }
        })
    }

    fun delete(peer: String): Boolean {
        val identifier = findConversation(peer)?.peer ?: peer
        val deleted = TIMManager.getInstance().deleteConversation(TIMConversationType.C2C, identifier)
        if (deleted) notifyUnRead()
        return deleted
    }

    private fun c2cTimConversations(): List<TIMConversation> =
        TIMManager.getInstance().conversationList.orEmpty().filter { it.type == TIMConversationType.C2C }

    private fun findConversation(peer: String): TIMConversation? =
        c2cTimConversations().firstOrNull { it.peer == peer || userIdOf(it.peer) == peer }

    private fun toBean(conversation: TIMConversation): ConversationBean {
        val bean = ConversationBean()
        bean.identifier = conversation.peer
        bean.user_id = userIdOf(conversation.peer)
        bean.unReadNum = conversation.unreadMessageNum.toInt()
        val last: TIMMessage? = conversation.lastMsg
        if (last != null) {
            bean.time = last.timestamp()
            bean.content = MsgUtils.parseC2CMessage(last).txtContent
        }
        return bean
    }

    /** The user id inside an IM identifier: what follows the prefix's first "_", as C2CMsgVm reads it. */
    private fun userIdOf(identifier: String): String = identifier.substring(identifier.indexOf("_") + 1)

    private fun notifyUnRead() {
        if (unReadListeners.isEmpty()) return
        val count = unReadCount
        unReadListeners.forEach { it.onUnReadMsgCountChanged(count) }
    }

    /** Told the total C2C unread count when it may have changed. */
    interface OnUnReadMsgListener {
        fun onUnReadMsgCountChanged(count: Long) {}
    }

    companion object {
        @JvmStatic
        val instance: ImHelper by lazy { ImHelper() }

        @JvmStatic
        fun getC2CConversations(): List<ConversationBean> = instance.c2cConversations

        @JvmStatic
        fun deleteConversation(peer: String): Boolean = instance.delete(peer)

        @JvmStatic
        fun addUnReadMsgListener(listener: OnUnReadMsgListener) {
            instance.unReadListeners.addIfAbsent(listener)
        }

        @JvmStatic
        fun removeUnReadMsgListener(listener: OnUnReadMsgListener) {
            instance.unReadListeners.remove(listener)
        }
    }
}
