/*
 * Shows a bottom-sheet dialog that hosts an AudioRoomRankControlFragment in its cotent_fl
 * container and closes itself when a user card is requested anywhere through
 * LiveRoomListenerManager. It subscribes to that manager once its view data is set up. It
 * unsubscribes on dismissal or on view destruction, whichever comes first.
 */
package com.quararen.living.dialog

import android.os.Bundle
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.UserInfo
import com.quararen.living.R
import com.quararen.living.callback.LiveRoomListenerManager
import com.quararen.living.callback.ShowUserCardListener
import com.quararen.living.fragment.AudioRoomRankControlFragment

class RoomRankDialog : BaseBottomDialog(), ShowUserCardListener {

    companion object {
        /**
         * Stores type and RANK_TYPE in the arguments Bundle so they survive when the fragment
         * manager recreates the dialog.
         */
        fun newInstance(type: Int, rankType: Int): RoomRankDialog {
            val dialog = RoomRankDialog()
            val bundle = Bundle().apply {
                putInt("type", type)
                putInt("RANK_TYPE", rankType)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Any user-card event from LiveRoomListenerManager closes this sheet, and dismiss() then
     * unregisters the listener.
     */
    override fun onShowUserCard(userInfo: UserInfo) {
        dismiss()
    }

    private lateinit var controlFragmentAudio: AudioRoomRankControlFragment
    override fun getViewLayoutId(): Int {
        return R.layout.chatting_dialog_room_rank
    }

    override fun initViewData() {
        controlFragmentAudio = AudioRoomRankControlFragment()
        if (!controlFragmentAudio.isAdded) {
            childFragmentManager.beginTransaction().add(R.id.cotent_fl, controlFragmentAudio)
                .commit()
        } else {
            childFragmentManager.beginTransaction().show(controlFragmentAudio).commit()
        }
        // Registered here and removed in dismiss() or onDestroyView(), so the dialog only reacts to
        // user-card events while it is shown.
        LiveRoomListenerManager.addListener(this)
    }

    override fun dismiss() {
        super.dismiss()
        LiveRoomListenerManager.removeListener(this)
    }

    override fun onDestroyView() {
        LiveRoomListenerManager.removeListener(this)
        super.onDestroyView()
    }

}
