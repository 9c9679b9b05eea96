/*
 * Sets up a private chat on the base chat screen. The RoomHelp given in init hands the base class
 * this fragment's view model. initViewData copies customInt and the input type from the arguments,
 * runs the base setup, and attaches the view model. It then asks whether the peer accepts private
 * messages, passing the peer id with its IM prefix removed. onDestroy detaches the view model.
 */
package com.quararen.c2cmsg

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.fenrinor.vmannotation.vm
import com.galmeto.base.utils.TCUtils
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.commonbz.ReportDialog
import com.quararen.c2cmsg.chatroom.ChatInputView
import com.quararen.c2cmsg.viewModel.BaseMessageViewModel
import com.quararen.c2cmsg.viewModel.C2cChatViewModel
import com.tencent.imsdk.TIMConversationType

/**
 * The private chat of the galmeto IM stack (C2cChatViewModel) on the shared chat screen.
 */
class ChatPrivateFragment : ChatBaseFragment() {

    @vm
    lateinit var viewModel: C2cChatViewModel

    init {
        setRoomHelp(object : RoomHelp {
            // viewModel is read only when the base calls this, so the base must call it after the
            // @vm field has been set, not during init.
            override fun getViewModel(): BaseMessageViewModel = viewModel
        })
    }

    override fun initViewData() {
        // Set before onAttach so the view model has it from the start.
        viewModel.customInt = requireArguments().getInt("customInt")
        requireView().findViewById<ChatInputView>(R.id.flInput).setInputType(requireArguments().getInt("inputType"))
        super.initViewData()
        viewModel.onAttach()
        // whether the peer takes private messages from the user; a refusal is told on sending
        viewModel.isPrivateMsg(UserInfoManager.uid, TCUtils.delImPrefix(requireArguments().getString("conv_peer")))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the onAttach in initViewData.
        viewModel.onDetach()
    }

    fun onReportClick(view: View) {
        ReportDialog(view.context, 0, object : ReportDialog.CallBack {
            override fun onReport(dialog: ReportDialog, position: Int) {
                // A toast is shown whatever position was reported.
                Toast.makeText(view.context, "举报成功", Toast.LENGTH_SHORT).show()
            }

            override fun onCancel(dialog: ReportDialog) {
            }
        }).show()
    }

    companion object {
        /** [customInt] goes with each message sent; [inputType] is ChatInputView's. */
        fun newInstance(chatId: String, name: String, customInt: Int, inputType: Int) = ChatPrivateFragment().apply {
            arguments = Bundle().apply {
                putString("conv_peer", chatId)
                // The IM SDK's one-to-one type; ChatRoomFragment fills the same keys with the
                // group type.
                putSerializable("conv_type", TIMConversationType.C2C)
                putString("name", name)
                putInt("customInt", customInt)
                putInt("inputType", inputType)
            }
        }
    }
}
