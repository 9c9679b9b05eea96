/*
 * Shows a chat room as a dialog anchored to the bottom of the screen, hosting a ChatRoomFragment
 * built from the group details. The secondary constructor stores those details in the arguments,
 * and the read-only properties read them back on each access. init adds the child fragment and
 * sets the title and the back button. onStart applies bottom gravity and the slide animation each
 * time the dialog becomes visible.
 */
package com.calrovel.live.room.chat

import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.quararen.c2cmsg.ChatRoomFragment
import com.calrovel.live.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum

class ChatRoomDialog() : BaseDialogFragment() {
    // The group's details are kept in the arguments, so a dialog the system recreates still has them.
    constructor(peer: String, isNoWords: Int, anchorName: String, chatName: String, fansLevel: Int) : this() {
        arguments = Bundle().apply {
            putString("peer", peer)
            putInt("isNoWords", isNoWords)
            putString("anchorName", anchorName)
            putString("chatName", chatName)
            putInt("fansLevel", fansLevel)
        }
    }

    /**
     * requireArguments throws when no arguments were set, and the !! throws when a string key is
     * missing.
     */
    private val peer get() = requireArguments().getString("peer")!!
    private val isNoWords get() = requireArguments().getInt("isNoWords")
    private val anchorName get() = requireArguments().getString("anchorName")!!
    private val chatName get() = requireArguments().getString("chatName")!!
    private val fansLevel get() = requireArguments().getInt("fansLevel")
    override fun init() {
        var chatRoomFragment = ChatRoomFragment.newInstance(peer, isNoWords, anchorName, chatName, fansLevel)
        childFragmentManager?.beginTransaction()?.apply { 
            if (!chatRoomFragment.isAdded) {
                add(R.id.frame_base_content, chatRoomFragment, "chatRoomFragment")
                .show(chatRoomFragment)
            }
        }?.commit()
        var titleTv = (view?.findViewById<TextView>(R.id.tvGroupTitle))
        var backIv = (view?.findViewById<ImageView>(com.galmeto.im.R.id.ivBack))
        // The title is the anchor's name with a fixed suffix appended.
        titleTv?.text = anchorName + "粉丝群"
        backIv?.setOnClickListener { dismiss() }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both the dialog and its window are asserted non-null here, so this call throws if the
        // dialog has not been created yet.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) //解决输入法盖住dialog问题
    }

    override fun onStart() {
        super.onStart()
        applyGravityStyle(GravityEnum.Bottom)
        setAnimationStyle(R.style.BottomDialogAnimation)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_chat_room
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
