/*
 * Hosts a chat list with text, picture and voice input. Every fetch and send goes to the view
 * model returned by RoomHelp, so setRoomHelp must run before initViewData, observeLiveData or any
 * input callback. initViewData wires the refresh layout, input view and voice record view to this
 * fragment, attaches the adapter over msgList and starts fetching. Three LiveData streams then
 * drive the list: fetched batches are put in front, single new messages are appended, and
 * timestamp updates only redraw. Voice input runs through RecorderHelper and the record view, and
 * the recording is sent only when it completes with a duration of at least 1.
 */
package com.quararen.c2cmsg

import android.Manifest
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.PermissionChecker
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quararen.base.BaseFragment
import com.quararen.base.been.ChatTextModel
import com.quararen.base.helper.UserInfoManager
import com.quararen.c2cmsg.chatroom.ChatInputView
import com.quararen.c2cmsg.chatroom.ChatRoomAdapter
import com.quararen.c2cmsg.chatroom.voice.IVoiceRecord
import com.quararen.c2cmsg.chatroom.voice.PlayEngine
import com.quararen.c2cmsg.chatroom.voice.VoiceRecordView
import com.quararen.c2cmsg.viewModel.BaseMessageViewModel
import com.quararen.c2cmsg.viewModel.C2cChatViewModel
import com.quararen.json.JsonUtil
import com.quararen.permission.PermissionCallback
import com.quararen.permission.PermissionHelper
import com.quararen.toast.ToastUtil
import com.galmeto.chatinput.voice.RecorderHelper
import com.galmeto.im.msg.IMMessage
import com.galmeto.im.msg.TextMessage
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.imsdk.TIMConversationType

open class ChatBaseFragment : BaseFragment(), View.OnClickListener, OnRefreshListener,
    IVoiceRecord, ChatInputView.OperateActionClickListener, VoiceRecordView.SoundCountFinishListener {
    /**
     * Handed to ChatRoomAdapter when the adapter is built, so it is changed in place and never
     * reassigned; fetched batches go at the front and single new messages at the end.
     */
    private var msgList: ArrayList<IMMessage<*>> = ArrayList()
    /**
     * Scratch buffer used only to rebuild msgList when a fetched batch arrives.
     */
    private var tempMsgList: ArrayList<IMMessage<*>> = ArrayList()
    private fun loadHistory() {
        // Asks for a batch of 10 messages; the result arrives through msgListLiveData, whose
        // observer also ends the pull-to-refresh spinner.
        mRoomHelp.getViewModel().fetchMessages(10)
    }

    /**
     * Stays true until the first fetched batch is shown, so only the initial load jumps to the
     * bottom and later history pulls keep the current position.
     */
    private var autoScroll = true

    private fun scrollToLatest() {
        view?.findViewById<RecyclerView>(R.id.chatMsgRecycleView)?.apply {
            // Clamped to 0 so an empty adapter scrolls to 0 rather than -1; with 25 items it
            // scrolls to 24.
            smoothScrollToPosition(Math.max(0, chatRoomAdapter?.itemCount!! - 1))
        }
    }


    /**
     * Created on first use in setAutoSend or cancelRecord.
     */
    private val recorder: RecorderHelper by lazy { RecorderHelper() }
    /**
     * Must be set through setRoomHelp before the view is initialized, since every view model call
     * goes through it.
     */
    private lateinit var mRoomHelp: RoomHelp
    private lateinit var linearLayoutManager: LinearLayoutManager

    var chatRoomAdapter: ChatRoomAdapter? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_chat_message_room
    }

    /**
     * Copied into each outgoing text message JSON and stays 0 unless a caller sets it.
     */
    var fansLevel: Int = 0

    override fun onClick(v: View) {
    }

    override fun onMediaPicked(path: String) {
        mRoomHelp.getViewModel().sendPicMessage(path)
    }


    override fun onSendText(text: String) {
        sendText(text)
    }

    fun sendText(text: String) {
        // Empty text only shows a toast, and nothing is sent.
        if (TextUtils.isEmpty(text)) {

            ToastUtil.show(context, "请输入内容")
            return
        }
        mRoomHelp.getViewModel().sendTextMessage(buildTextMessageJson(text))
    }

    /**
     * Fills a ChatTextModel with the sender's nickname, avatar, gender string and uid from
     * UserInfoManager plus fansLevel, then serializes it with JsonUtil; UserInfoManager.userInfo
     * must be non-null or the !! throws.
     */
    fun buildTextMessageJson(content: String): String {
        val chatTextModel = ChatTextModel()
        chatTextModel.nickName = UserInfoManager.userInfo!!.nickname
        chatTextModel.headPic = UserInfoManager.userInfo!!.avatar
        chatTextModel.content = content
        chatTextModel.fansLevel = fansLevel
        chatTextModel.sex = UserInfoManager.userInfo!!.gender.toString()
        chatTextModel.uid = UserInfoManager.uid
        // userAction is set to 277 only for the C2C view model; other view models keep the model's
        // default.
        if (mRoomHelp.getViewModel() is C2cChatViewModel) chatTextModel.userAction = 277
        return JsonUtil.toJson(chatTextModel)
    }


    override fun initViewData() {
        // Resize mode lets the list shrink above the soft keyboard instead of being covered by it.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setOnRefreshListener(this)
        requireView().findViewById<ChatInputView>(R.id.flInput).setOperateActionClickListener(this)
        requireView().findViewById<ChatInputView>(R.id.flInput).setIVoiceRecord(this)
        requireView().findViewById<VoiceRecordView>(R.id.voiceRecordView)
            .setCountFinishListener(this)
        // The adapter wraps msgList itself, so the observers only change that list and call
        // notifyDataSetChanged.
        chatRoomAdapter = ChatRoomAdapter(context, msgList)
        linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.chatMsgRecycleView).apply {
            layoutManager = linearLayoutManager
            adapter = chatRoomAdapter
        }
        // Runs after the adapter exists, because results land in msgList through the observers.
        mRoomHelp.getViewModel().startFetch()
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadHistory()
    }

    override fun observeLiveData() {
        mRoomHelp.getViewModel().msgListLiveData
            .observe(this, object : Observer<List<IMMessage<*>?>> {
                override fun onChanged(it: List<IMMessage<*>?>?) {
                    // Ends the refresh spinner on every batch, whether it came from startFetch or
                    // a pull-to-refresh.
                    requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).finishRefresh()
                    // Rebuilds the list as batch first, then the existing messages: with msgList
                    // [c, d] and a batch [a, null, b], nulls are dropped and msgList becomes [a,
                    // b, c, d].
                    tempMsgList.clear()
                    it!!.forEach {
                        if (it != null) {
                            tempMsgList.add(it)
                        }
                    }

                    tempMsgList.addAll(msgList)
                    msgList.clear()
                    msgList.addAll(tempMsgList)
                    chatRoomAdapter?.setSelectMode(false)
                    chatRoomAdapter?.notifyDataSetChanged()
                    if (autoScroll) {
                        scrollToLatest()
                        autoScroll = false
                    }
                }

            })

        // Each non-null new message is marked read before the filter below, so even messages that
        // are not shown count as read.
        mRoomHelp.getViewModel().newMsgLiveData.observe(this, Observer {

            if (it != null) {
                mRoomHelp.getViewModel().markMsgRead()
            } else {
                return@Observer
            }
            // Non-private C2C text messages are not shown in this list
            if (it?.convType == TIMConversationType.C2C && it is TextMessage && !it!!.isPrivateMsg) {
                return@Observer
            }
            // Appended at the end, followed by a scroll so the newest message is visible; single
            // messages call setSelectMode(true), whereas fetched batches call
            // setSelectMode(false).
            msgList.add(it!!)

            chatRoomAdapter?.setSelectMode(true)
            chatRoomAdapter?.notifyDataSetChanged()
            scrollToLatest()

        })

        // Passes the reference time to the adapter and redraws, but does nothing if the adapter
        // has not been created yet.
        mRoomHelp.getViewModel().timestampLiveData.observe(this, Observer {

            if (chatRoomAdapter != null) {
                chatRoomAdapter?.setReferenceTime(it)
                chatRoomAdapter?.notifyDataSetChanged()
                scrollToLatest()

            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the held messages when the fragment is destroyed; the view teardown happens
        // separately in onDestroyView.
        msgList.clear()
        tempMsgList.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops and releases the shared PlayEngine when the view goes away, so voice playback does
        // not outlive the screen.
        PlayEngine.stopPlaying()
        PlayEngine.release()
    }


    override fun startRecord() {
        // Acts only when the storage and microphone permissions are both already granted;
        // otherwise the call does nothing and no permission is requested here.
        if (PermissionChecker.checkSelfPermission(context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED &&
            PermissionChecker.checkSelfPermission(context!!, Manifest.permission.RECORD_AUDIO) == PermissionChecker.PERMISSION_GRANTED) {
            requireView().findViewById<VoiceRecordView>(R.id.voiceRecordView).apply {
                visibility = View.VISIBLE
                startRecording()
            }
        }
    }

    override fun stopRecord() {
        // Uses the same permission check as startRecord before touching the record view.
        if (PermissionChecker.checkSelfPermission(context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED &&
            PermissionChecker.checkSelfPermission(context!!, Manifest.permission.RECORD_AUDIO) == PermissionChecker.PERMISSION_GRANTED) {
            requireView().findViewById<VoiceRecordView>(R.id.voiceRecordView).apply {
                visibility = View.VISIBLE
                stopRecording()
            }
        }
    }

    override fun onVoiceRecordCancel() {
        // Tells the input view to reset its voice state after the record view reports a cancel.
        requireView().findViewById<ChatInputView>(R.id.flInput).resetVoiceState(true)
    }

    override fun setAutoSend(inComplete: Boolean) {
        // Does nothing unless the recorder is active, so repeated calls after stopping have no
        // effect.
        if (!recorder.isRecording()) { return }
        requireView().findViewById<VoiceRecordView>(R.id.voiceRecordView).apply {
            reset()
            clearCountdown()
            visibility = View.GONE
        }
        recorder.stop()
        // When inComplete is false, the stopped recording is dropped. Otherwise a duration below
        // 1, such as 0, shows a toast and sends nothing, while a duration of 1 or more sends the
        // file path and the duration.
        if (!inComplete) { return }
        if (recorder.getDuration() < 1) {
            Toast.makeText(requireActivity(), "录音过短，请重试", Toast.LENGTH_SHORT).show()
            return
        }
        mRoomHelp.getViewModel().sendVoiceMessage(recorder.getFilePath(), recorder.getDuration())
    }

    override fun cancelRecord() {
        val permissions = arrayListOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )
        // Requests both permissions through PermissionHelper; the callback acts only on grant, and
        // only while the input view still reports recording.
        PermissionHelper(this).requestPermissions(permissions.listIterator(), object : PermissionCallback() {
            override fun onGranted() {
                if (requireView().findViewById<ChatInputView>(R.id.flInput).isRecording()) {
                    requireView().findViewById<VoiceRecordView>(R.id.voiceRecordView).apply {
                        visibility = View.VISIBLE
                        startRecording()
                        recorder.start()
                        // If the recorder did not start, the record view's recording is cancelled.
                        if (!recorder.isRecording()) { cancelRecording() }
                    }
                }
            }
        })
    }

    /**
     * Supplies the view model source and must run before initViewData and observeLiveData.
     */
    fun setRoomHelp(roomHelp: RoomHelp) {
        this.mRoomHelp = roomHelp
    }

    /**
     * Gives the fragment a BaseMessageViewModel without fixing which subclass is used.
     */
    interface RoomHelp {
        fun getViewModel(): BaseMessageViewModel
    }

}
