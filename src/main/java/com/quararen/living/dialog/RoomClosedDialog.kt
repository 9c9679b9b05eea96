/*
 * Shows a room icon above a three-column grid of recommended rooms that RoomListVm loads. A tap
 * joins the chosen room through RoomJoinOpt and dismisses the dialog. When the dialog is dismissed
 * while RoomActivity hosts it, that activity is finished too.
 */
package com.quararen.living.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.BaseDialogFragment
import com.quararen.base.been.VoiceHostModel
import com.quararen.base.commonbz.RoomListVm
import com.quararen.base.helper.RoomJoinOpt
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R
import com.quararen.living.RoomActivity
import com.quararen.living.adapter.ChatCommendListAdapter
import kotlinx.android.synthetic.main.chatting_dialog_room_closed.*

class RoomClosedDialog() : BaseDialogFragment() {
    // The icon is kept in the arguments, so a dialog the system recreates still has it.
    constructor(icon: String) : this() {
        arguments = Bundle().apply { putString("icon", icon) }
    }

    // The !! throws if the dialog was made with the no-argument constructor, because no icon is
    // stored then.
    private val icon get() = requireArguments().getString("icon")!!
    // The adapter shares this list, which starts empty and grows when the recommended rooms
    // arrive.
    private var hostList = arrayListOf<VoiceHostModel>()
    private lateinit var adapter: ChatCommendListAdapter

    @vm
    lateinit var roomListVm: RoomListVm
    override fun getViewLayoutId(): Int = R.layout.chatting_dialog_room_closed

    override fun initViewData() {
        ImgUtil.loadImage(requireContext(), icon, room_icon_iv)
        adapter = ChatCommendListAdapter(hostList)
        room_rv.layoutManager = GridLayoutManager(context, 3)
        room_rv.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, i ->
            RoomJoinOpt.joinRoom(requireContext(), hostList[i].chat_room_id)
            dismiss()
        }

        // This asks for page 1 only; the callback appends the results to hostList and redraws the
        // grid.
        roomListVm.getRecommendRoomList(1, LifeCircleCallBack(lifecycle, {
            hostList.addAll(it)
            adapter.notifyDataSetChanged()
        }))

        // The dialog is finished only when its activity is RoomActivity; under any other host,
        // dismissing just closes the dialog.
        getDialog()?.setOnDismissListener {
            if (activity is RoomActivity) {
                activity?.finish()
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
