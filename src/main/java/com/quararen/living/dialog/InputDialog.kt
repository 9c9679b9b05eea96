/*
 * A bottom dialog for typing a text chat message in the audio room and sending it to the room's IM
 * group. Input goes into word_chat_btn, capped at 100 characters. The keyboard send action and the
 * send button both call sendWordMsg, which builds the message from AudioRoomManager.roomSession,
 * sends it through ImSender, then clears the field and dismisses. draftText carries an optional
 * starting text: show and showWithPrefix set it, and it is written into the field when view state
 * is restored. Dismissing hides the soft keyboard.
 */
package com.quararen.living.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.WindowManager
import android.view.inputmethod.EditorInfo

import androidx.fragment.app.FragmentManager

import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.fenrinor.vmannotation.VmType
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.im.MsgType
import com.quararen.base.helper.im.ImSender
import com.quararen.base.helper.im.MsgUtils
import com.quararen.base.weigdt.InputEditText
import com.quararen.im.ImCallback
import com.quararen.living.R
import com.quararen.living.RoomVm
import com.quararen.ut.SoftInputUtil
import kotlinx.android.synthetic.main.chatting_activity_chatting_input_layout_real.*

class InputDialog: BaseBottomDialog() {

    // Set by InputDialog_vmBinding.bind with an activity-scoped RoomVm; being lateinit, reading it
    // before bind runs throws.
    @vm(vmType = VmType.FROM_ACTIVITY)
    lateinit var roomVm: RoomVm

    // Text seeded into the input on view-state restore; for example, showWithPrefix("hi ", fm)
    // opens the box holding "hi ".
    private var draftText: String = ""

    override fun getViewLayoutId(): Int {
        return R.layout.chatting_activity_chatting_input_layout_real
    }

    override fun initViewData() {
        // LengthFilter(100) stops typing at 100 characters and truncates longer pastes to that
        // length.
        word_chat_btn.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(100)))
        // Returning false leaves the IME action to default handling; an empty send is ignored
        // because sendWordMsg returns early on empty text.
        word_chat_btn.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) sendWordMsg(word_chat_btn.text.toString())
            false
        }
        send_btn.setOnClickListener {
            if (!TextUtils.isEmpty(word_chat_btn.text.toString())) sendWordMsg(word_chat_btn.text.toString())
        }
        // The back key inside the edit text closes the whole dialog, not only the keyboard.
        word_chat_btn.setOnBackListener(object : InputEditText.OnBackListener {
            override fun onBack() {
                this@InputDialog.dismiss()
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ALWAYS_VISIBLE opens the keyboard with the dialog; ADJUST_RESIZE shrinks the window so
        // the input stays above the keyboard.
        dialog!!.window!!.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The keyboard is hidden before super.onDismiss, while the edit text is still attached.
        SoftInputUtil.hideSoftInput(word_chat_btn)
        super.onDismiss(dialog)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This runs after the framework restores view state, so draftText replaces any text
        // restored into the field.
        word_chat_btn.setText(draftText)
    }

    override fun show(fragmentManager: FragmentManager?) {
        // Cleared so a plain show opens with an empty box, not a previous prefix.
        draftText = ""
        super.show(fragmentManager)
        word_chat_btn.requestFocus()
        SoftInputUtil.showSoftInput(word_chat_btn)
    }

    fun showWithPrefix(prefix: String, fragmentManager: FragmentManager) {
        draftText = prefix
        super.show(fragmentManager)
        word_chat_btn.requestFocus()
        SoftInputUtil.showSoftInput(word_chat_btn)
    }

    // Requires roomSession to be a non-null ChatRoomInfo with imGroupId and roomId set; otherwise
    // the !! or the cast throws.
    private fun sendWordMsg(text : String?) {
        if (TextUtils.isEmpty(text)) return
        // The content is JSON from MsgUtils.toJsonWithUser combining TEXT_MSG, the room id, the
        // text and the sender's own info.
        ImSender.sendGroupText(imGroupId = AudioRoomManager.roomSession?.imGroupId!!,
                content = MsgUtils.toJsonWithUser(MsgType.TEXT_MSG,AudioRoomManager.roomSession?.roomId!!,text!!,
                        (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo), callback = object : ImCallback {
            override fun onSuccess() {
            }

            override fun onFail(code: Int, msg: String?) {
            }
        })
        // The field is cleared and the dialog dismissed right after the send call, without waiting
        // for onSuccess or onFail.
        this@InputDialog.word_chat_btn.setText("")
        this@InputDialog.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
