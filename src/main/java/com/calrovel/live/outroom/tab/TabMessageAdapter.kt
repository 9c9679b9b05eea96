package com.calrovel.live.outroom.tab

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.utils.TCUtils
import com.quararen.base.helper.im.MsgUtils
import com.quararen.base.utils.TimeUtil
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType

/**
 * The message tab's conversation rows: name, last message, time and unread badge. A tap opens the
 * conversation through the listener; the row's delete button deletes it.
 */
class TabMessageAdapter : BaseQuickAdapter<TIMConversation, BaseViewHolder>(R.layout.msgc2c_item_conversation, arrayListOf()) {

    interface OnItemClickListener {
        fun onConversationClick(identify: String?, avatarStr: String?, nicknameStr: String?, isGroup: Boolean)
        fun deleteConversation(peer: String, type: TIMConversationType)
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: TIMConversation) {
        val isGroup = item.type == TIMConversationType.Group
        val peer = TCUtils.delImPrefix(item.peer)
        val name = if (isGroup && !item.groupName.isNullOrEmpty()) item.groupName else peer
        helper.getView<TextView>(R.id.tv_name).text = name
        GlideHelper.loadAvatar(helper.getView<ImageView>(R.id.iv_avter), null)
        val last = item.lastMsg
        val time = helper.getView<TextView>(R.id.tv_time)
        if (last != null && last.timestamp() > 0) {
            time.visibility = View.VISIBLE
            time.text = TimeUtil.formatTime(last.timestamp())
            helper.getView<TextView>(R.id.tv_content).text = MsgUtils.parseC2CMessage(last).txtContent
        } else {
            time.visibility = View.GONE
            helper.getView<TextView>(R.id.tv_content).text = ""
        }
        val unread = item.unreadMessageNum
        val badge = helper.getView<TextView>(R.id.tv_unread)
        badge.visibility = if (unread > 0) View.VISIBLE else View.GONE
        badge.text = if (unread > 99) "99+" else unread.toString()
        helper.getView<View>(R.id.rl_root).setOnClickListener {
            listener?.onConversationClick(item.peer, null, name, isGroup)
        }
        helper.getView<View>(R.id.delete_tv).setOnClickListener {
            listener?.deleteConversation(peer, item.type)
        }
    }
}
