/*
 * Binds each ConversationBean to a conversation row and wires its clicks. The time and the unread
 * badge show only for positive values, counts above 99 show as "99+", and the nickname is
 * Base64-decoded once, then used for the row and for every click target. A row click marks the
 * peer read, then opens either the dialog or the routed screen, depending on the state that
 * setFragmentManagerAndType stored. That call must come before the list is clicked for the dialog
 * path to be taken.
 */
package com.quararen.c2cmsg.chatroom

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.ConversationBean
import com.quararen.base.helper.im.ImHelper
import com.quararen.base.utils.ImgUtil
import com.quararen.base.utils.StringUtil
import com.quararen.base.utils.TimeUtil
import com.quararen.c2cmsg.MsgC2cChatDialog
import com.quararen.c2cmsg.R

/**
 * The private conversations of the message list. A row opens the chat: inside a room (typeFirst)
 * as a dialog over it, elsewhere (TypeSecond) as the chat screen. The avatar opens the peer's fans
 * group chat and the delete button removes the conversation, both through the item listener.
 */
class ChatListAdapter : BaseQuickAdapter<ConversationBean, BaseViewHolder>(
    R.layout.msgc2c_item_conversation, arrayListOf()
) {
    /**
     * Null until setFragmentManagerAndType is called; while it is null, every row click falls back
     * to routing.
     */
    private var fragmentManager: FragmentManager? = null
    /**
     * Starts as TypeSecond, so a list that never calls setFragmentManagerAndType routes to the
     * chat screen.
     */
    private var type = TypeSecond
    private var itemClickListener: OnItemClickListener? = null

    fun setFragmentManagerAndType(fragmentManager: FragmentManager, type: Int) {
        this.fragmentManager = fragmentManager
        this.type = type
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: ConversationBean) {
        val view = helper.itemView
        val time = view.findViewById<TextView>(R.id.tv_time)
        // Visibility is set on every bind because rows are recycled; for a time of 0, the old text
        // stays on the view but is hidden.
        time.visibility = if (item.time > 0) View.VISIBLE else View.GONE
        if (item.time > 0) time.text = TimeUtil.formatTime(item.time)
        val unread = view.findViewById<TextView>(R.id.tv_unread)
        unread.visibility = if (item.unReadNum > 0) View.VISIBLE else View.GONE
        // For 150 unread this shows "99+" and for 7 it shows "7"; a count of 0 is written too, but
        // the badge is hidden.
        unread.text = if (item.unReadNum > 99) "99+" else item.unReadNum.toString()
        val avatar = view.findViewById<ImageView>(R.id.iv_avter)
        ImgUtil.loadImage(view.context, item.face, avatar, R.drawable.msgc2c_chat_default_header)
        val name = StringUtil.decodeBase64(item.nickname)
        view.findViewById<TextView>(R.id.tv_name).text = name
        view.findViewById<TextView>(R.id.tv_content).text = item.content
        view.findViewById<View>(R.id.rl_root).setOnClickListener {
            ImHelper.instance.markPeerRead(item.user_id)
            // Copied to a local so that the null check still holds for the call below, since the
            // property is mutable.
            val manager = fragmentManager
            if (type == typeFirst && manager != null) {
                MsgC2cChatDialog().apply { setChatInfo(item.user_id, name, item.face) }.show(manager)
            } else {
                ARouter.getInstance().build("/c2cmsg/msgchat")
                    .withString("userId", item.user_id)
                    .withString("name", name)
                    .withString("face", item.face)
                    .navigation(view.context)
            }
        }
        // Passes identifier rather than user_id, with no group id.
        avatar.setOnClickListener { itemClickListener?.onItemChat(item.identifier, null, name) }
        view.findViewById<View>(R.id.delete_tv).setOnClickListener { itemClickListener?.onItemDelete(item.user_id) }
    }

    interface OnItemClickListener {
        fun onItemChat(auid: String?, gid: String?, nickName: String?)
        fun onItemDelete(peer: String)
    }

    companion object {
        /** The list inside a room's dialog. */
        const val typeFirst = 1
        /** The list on its own screen. */
        const val TypeSecond = 2
    }
}
