/*
 * Binds each ConversationBean to a stranger conversation row, formatted as in ChatListAdapter. The
 * time and the unread badge show only for positive values, counts over 99 show as "99+", and the
 * nickname is Base64-decoded. Tapping a row marks the peer read and then routes to the chat
 * screen.
 */
package com.quararen.c2cmsg.conversation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.ConversationBean
import com.quararen.base.helper.im.ImHelper
import com.quararen.base.utils.ImgUtil
import com.quararen.base.utils.StringUtil
import com.quararen.base.utils.TimeUtil
import com.quararen.c2cmsg.OnConversationDeleteListener
import com.quararen.c2cmsg.R

/**
 * The conversations with strangers. A row opens the private chat; its buttons delete the
 * conversation (onDeleteConversationError) or block the peer (onDeleteConversation), as in
 * ConversationAdapter.
 */
class StrangerConversationAdapter : BaseQuickAdapter<ConversationBean, BaseViewHolder>(
    R.layout.msgc2c_item_conversation, arrayListOf()
) {
    /**
     * While this is null, the delete and block buttons do nothing.
     */
    var deleteListener: OnConversationDeleteListener? = null

    override fun convert(helper: BaseViewHolder, item: ConversationBean) {
        val view = helper.itemView
        val time = view.findViewById<TextView>(R.id.tv_time)
        time.visibility = if (item.time > 0) View.VISIBLE else View.GONE
        if (item.time > 0) time.text = TimeUtil.formatTime(item.time)
        val unread = view.findViewById<TextView>(R.id.tv_unread)
        unread.visibility = if (item.unReadNum > 0) View.VISIBLE else View.GONE
        unread.text = if (item.unReadNum > 99) "99+" else item.unReadNum.toString()
        ImgUtil.loadImage(view.context, item.face, view.findViewById<ImageView>(R.id.iv_avter), R.drawable.msgc2c_chat_default_header)
        // Decoded once; the same text goes to the row title and to the route's username extra.
        val name = StringUtil.decodeBase64(item.nickname)
        view.findViewById<TextView>(R.id.tv_name).text = name
        view.findViewById<TextView>(R.id.tv_content).text = item.content
        view.findViewById<View>(R.id.rl_root).setOnClickListener {
            ImHelper.instance.markPeerRead(item.user_id)
            // Uses the /c2cmsg/chat route with the keys chatId, username and fromUserAvter.
            // ChatListAdapter uses a different route, /c2cmsg/msgchat, with the keys userId, name
            // and face.
            ARouter.getInstance().build("/c2cmsg/chat")
                .withString("chatId", item.user_id)
                .withString("username", name)
                .withString("fromUserAvter", item.face)
                .navigation(view.context)
        }
        // Listeners are set on every bind, so a recycled row reports the user_id of the item it
        // currently shows.
        view.findViewById<View>(R.id.delete_tv).setOnClickListener { deleteListener?.onDeleteConversationError(item.user_id) }
        view.findViewById<View>(R.id.defriend_tv).setOnClickListener { deleteListener?.onDeleteConversation(item.user_id) }
    }
}
