/*
 * Runs a one-to-one chat on the IM SDK conversation whose id is the environment prefix plus
 * chatId. initViewData wires the list, input and gift button, loads recent history into msgList
 * and marks the peer read. onMessage appends live messages for this peer. Text, image and voice go
 * through send, which first checks for a block. Every send, gifts included, reports to shown,
 * which appends the conversation's last message on success. showLatest redraws the shared msgList
 * and scrolls to its end.
 */
package com.quararen.c2cmsg.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.google.gson.Gson
import com.quararen.base.BaseFragment
import com.quararen.base.been.GiftItemBean
import com.quararen.base.been.im.C2CCustomBean
import com.quararen.base.been.im.C2CMsgBean
import com.quararen.base.commonbz.EmojiVm
import com.quararen.base.commonbz.UserVm
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.helper.im.ImHelper
import com.quararen.base.helper.im.ImSender
import com.quararen.base.helper.im.MsgUtils
import com.quararen.c2cmsg.C2CMsgVm
import com.quararen.c2cmsg.MsgOpratePopWindow
import com.quararen.c2cmsg.R
import com.quararen.c2cmsg.chatroom.ChatInputView
import com.quararen.c2cmsg.chatroom.voice.IVoiceRecord
import com.quararen.c2cmsg.chatroom.voice.PlayEngine
import com.quararen.gift.GiftManager
import com.quararen.gift.fragment.PrivateGiftFragment
import com.quararen.im.ImCallback
import com.quararen.im.been.C2CMsg
import com.quararen.im.parser.C2CimMsgListener
import com.galmeto.chatinput.voice.RecorderHelper
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.message.TIMConversationExt

/**
 * A private chat with one user (the quararen IM stack): shows the last messages of the
 * conversation, each new one that arrives from the peer, and sends text, pictures and voice.
 * While the peer has blocked the user nothing is sent and the chat closes. Its gift button opens
 * the private gift panel; a gift sent there shows as a gift message.
 */
class C2CChatFragment : BaseFragment(), C2CimMsgListener, ChatInputView.OperateActionClickListener, IVoiceRecord,
    PrivateGiftFragment.OnSendSuccess {

    @vm
    lateinit var userVm: UserVm

    @vm
    lateinit var emojiVm: EmojiVm

    @vm
    lateinit var c2cMsgVm: C2CMsgVm

    /**
     * One list backs the adapter: history goes to the front, live and sent messages to the end.
     */
    private val msgList = ArrayList<C2CMsgBean>()
    /**
     * Lazy because requireContext needs the fragment attached.
     */
    private val adapter by lazy { C2CChatAdapter(requireContext(), msgList) }
    private val recorder by lazy { RecorderHelper() }
    private var onClose: (() -> Unit)? = null
    private var giftPanel: PrivateGiftFragment? = null

    /**
     * Read from the arguments on each use; a missing chatId gives an empty string.
     */
    private val chatId get() = requireArguments().getString("chatId", "")
    /**
     * The IM conversation id with the prefix. Conversation lookups and onMessage filtering use it,
     * while every ImSender call gets the bare chatId.
     */
    private val identifier get() = EnvironmentConfig.getInstance().developBean.zs_prefix + chatId

    fun setOnClose(onClose: () -> Unit) {
        this.onClose = onClose
    }

    override fun getLayoutId() = R.layout.fragment_chat_message_room

    override fun initViewData() {
        requireView().findViewById<RecyclerView>(R.id.chatMsgRecycleView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@C2CChatFragment.adapter
        }
        // The row's menu shows above it. The boolean tells the window whether the message's
        // msgType is 1, and operations handles its delete and copy.
        adapter.setItemOperateListener { row, bean -> MsgOpratePopWindow(requireContext(), bean.msgType == 1, bean, operations).showAbove(row) }
        requireView().findViewById<ChatInputView>(R.id.flInput).apply {
            setOperateActionClickListener(this@C2CChatFragment)
            setIVoiceRecord(this@C2CChatFragment)
        }
        val conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, identifier)
        // Asks the SDK for up to 20 messages, counting back from the newest since no last message
        // is given.
        TIMConversationExt(conversation).getMessage(20, null, object : TIMValueCallBack<List<TIMMessage>> {
            override fun onSuccess(messages: List<TIMMessage>?) {
                // reversed puts them oldest first. Inserting at index 0 keeps them ahead of any
                // live message that arrived while the request was out.
                msgList.addAll(0, messages.orEmpty().reversed().map { MsgUtils.parseC2CMessage(it) })
                showLatest()
            }

            override fun onError(code: Int, desc: String?) {
            }
        })
        ImHelper.instance.markPeerRead(identifier)
        onUpdate()
        GiftManager.getInstance().requestGiftList(2)
        requireView().findViewById<View>(R.id.tvGift).apply {
            visibility = View.VISIBLE
            setOnClickListener { toggleGiftPanel() }
        }
    }

    private fun toggleGiftPanel() {
        val frame = requireView().findViewById<View>(R.id.flGift)
        // A second tap only hides the frame; the panel fragment stays for the next open.
        if (frame.visibility == View.VISIBLE) {
            frame.visibility = View.GONE
            return
        }
        frame.visibility = View.VISIBLE
        // Later opens refresh the kept panel. The first open creates it for chatId, registers this
        // fragment for the gift result and adds it to flGift.
        giftPanel?.refresh() ?: PrivateGiftFragment.newInstance(chatId).also {
            it.setOnSendSuccess(this)
            giftPanel = it
            childFragmentManager.beginTransaction().add(R.id.flGift, it).commit()
        }
    }

    /** The paid gift goes to the peer as a custom message of real type 11, a gift message. */
    override fun onSuccess(receiveGiftBean: GiftItemBean) {
        val gift = C2CCustomBean().apply {
            realMsgType = 11
            content = "${receiveGiftBean.name} x${receiveGiftBean.number}"
            giftUrl = receiveGiftBean.img
            // The total is unit price times count, so 3 gifts at 10 record 30.
            price = (receiveGiftBean.price * receiveGiftBean.number).toString()
        }
        // Sent straight away without the block check in send; success still goes through shown, so
        // the gift appears in the list.
        ImSender.sendCustom(chatId, Gson().toJson(gift), shown)
    }

    override fun onFail(msg: String) {
    }

    override fun observeLiveData() {
    }

    override fun onMessage(msg: C2CMsg): Boolean {
        // false for a message without an SDK message or from another conversation; true once this
        // chat has taken it.
        val timMessage = msg.timMessage ?: return false
        if (timMessage.conversation.peer != identifier) return false
        msgList.add(MsgUtils.parseC2CMessage(timMessage))
        showLatest()
        // Marked read at once because the chat is open.
        ImHelper.instance.markPeerRead(identifier)
        return true
    }

    private fun showLatest() {
        // view is null before the view exists and after it is destroyed, so SDK callbacks arriving
        // then do not reach requireView.
        if (view == null) return
        adapter.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.chatMsgRecycleView).scrollToPosition(msgList.size - 1)
    }

    /** Sends after checking that the peer has not blocked the user; the message shows once sent. */
    private fun send(action: (ImCallback) -> Unit) {
        // The action runs only from this check's callback, and only when black is false.
        c2cMsgVm.checkIsBlack(chatId, LifeCircleCallBack(lifecycle) { black ->
            if (black) {
                c2cMsgVm.toast("对方已将你拉黑")
                // onClose is null unless the host set one; C2CChatActivity's finishes the screen.
                onClose?.invoke()
                return@LifeCircleCallBack
            }
            action(shown)
        })
    }

    /** A long-pressed message's operations: delete it, or copy its text. */
    private val operations = object : MsgOpratePopWindow.OnMsgOprateListener {
        override fun onDelete(msg: C2CMsgBean) {
            // The SDK message, when present, is removed as well; the row goes from the list either
            // way.
            msg.timMessage?.remove()
            msgList.remove(msg)
            adapter.notifyDataSetChanged()
        }

        override fun onCopy(msg: C2CMsgBean) {
            (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText("msg", msg.txtContent))
        }

        override fun onMsgClick(msg: C2CMsgBean) {
        }
    }

    /** Shows the message just sent. */
    private val shown = object : ImCallback {
        override fun onSuccess() {
            val conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, identifier)
            // The conversation's last message is taken as the one just sent. With none, nothing is
            // added and the list is only redrawn.
            conversation.lastMsg?.let { msgList.add(MsgUtils.parseC2CMessage(it)) }
            showLatest()
        }

        override fun onFail(code: Int, msg: String?) {
            c2cMsgVm.toast(msg)
        }
    }

    override fun onSendText(text: String) {
        // Empty or whitespace-only text is dropped before any block check.
        if (text.isBlank()) return
        send { ImSender.sendC2CText(chatId, text, it) }
    }

    override fun onMediaPicked(path: String) {
        send { ImSender.sendImage(chatId, path, it) }
    }

    override fun cancelRecord() {
        recorder.start()
    }

    override fun startRecord() {
    }

    override fun stopRecord() {
    }

    override fun setAutoSend(isSend: Boolean) {
        // Does nothing unless a recording is running. The recording is stopped first, and isSend
        // false discards it.
        if (!recorder.isRecording()) return
        recorder.stop()
        if (!isSend) return
        // A duration under 1 is refused with a toast. toInt drops any fraction before the duration
        // goes to sendSound.
        if (recorder.getDuration() < 1) {
            c2cMsgVm.toast("录音过短，请重试")
            return
        }
        send { ImSender.sendSound(chatId, recorder.getFilePath(), recorder.getDuration().toInt(), it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any voice message still playing once the chat view is gone.
        PlayEngine.stopPlaying()
        detach()
    }

    companion object {
        fun newInstance(chatId: String, name: String, face: String) = C2CChatFragment().apply {
            arguments = Bundle().apply {
                putString("chatId", chatId)
                putString("name", name)
                putString("face", face)
            }
        }
    }
}
