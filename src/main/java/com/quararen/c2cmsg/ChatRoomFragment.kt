/*
 * Sets up a group chat on the base chat screen, giving the base class its view model through the
 * RoomHelp set in init. initViewData sets fansLevel and the banned panel from the arguments before
 * the base setup, then attaches the view model; onDestroy detaches it.
 */
package com.quararen.c2cmsg

import android.os.Bundle
import com.fenrinor.vmannotation.vm
import com.quararen.c2cmsg.chatroom.ChatInputView
import com.quararen.c2cmsg.viewModel.BaseMessageViewModel
import com.quararen.c2cmsg.viewModel.GroupChatViewModel
import com.tencent.imsdk.TIMConversationType

/**
 * A fans-group chat (GroupChatViewModel) on the shared chat screen. The input shows the
 * "banned" panel while the group is muted (isNoWords 1).
 */
class ChatRoomFragment : ChatBaseFragment() {

    @vm
    lateinit var viewModel: GroupChatViewModel

    init {
        setRoomHelp(object : RoomHelp {
            override fun getViewModel(): BaseMessageViewModel = viewModel
        })
    }

    override fun initViewData() {
        fansLevel = requireArguments().getInt("fansLevel")
        // Only exactly 1 shows the panel; any other value, 0 included, hides it.
        requireView().findViewById<ChatInputView>(R.id.flInput).setBannedPanelVisible(requireArguments().getInt("isNoWords") == 1)
        super.initViewData()
        viewModel.onAttach()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onDetach()
    }

    companion object {
        fun newInstance(peer: String, isNoWords: Int, anchorName: String, chatName: String, fansLevel: Int) =
            ChatRoomFragment().apply {
                arguments = Bundle().apply {
                    putString("conv_peer", peer)
                    // Group conversation type, under the same keys as ChatPrivateFragment.
                    putSerializable("conv_type", TIMConversationType.Group)
                    putInt("isNoWords", isNoWords)
                    putString("anchorName", anchorName)
                    putString("chatName", chatName)
                    putInt("fansLevel", fansLevel)
                }
            }
    }
}
