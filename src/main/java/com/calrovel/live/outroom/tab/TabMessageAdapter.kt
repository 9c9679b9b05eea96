package com.calrovel.live.outroom.tab

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.bean.UserinfoBean
import com.galmeto.base.utils.TCUtils
import com.quararen.base.been.ChatTextModel
import com.quararen.base.helper.im.MsgUtils
import com.quararen.c2cmsg.TCUserInfoManage
import com.quararen.json.JsonUtil
import com.quararen.base.utils.TimeUtil
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMValueCallBack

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
        helper.itemView.tag = item.peer
        if (!isGroup) {
            // a private peer shows under the nickname and avatar of their IM profile
            TCUserInfoManage.getUserInfo(item.peer, object : TIMValueCallBack<UserinfoBean> {
                override fun onSuccess(info: UserinfoBean) {
                    if (helper.itemView.tag != item.peer || info.nickName.isNullOrEmpty()) return
                    helper.getView<TextView>(R.id.tv_name).text = info.nickName
                    GlideHelper.loadAvatar(helper.getView<ImageView>(R.id.iv_avter), info.faceUrl)
                }

                override fun onError(code: Int, desc: String?) {
                }
            })
        }
        val last = item.lastMsg
        val time = helper.getView<TextView>(R.id.tv_time)
        if (last != null && last.timestamp() > 0) {
            time.visibility = View.VISIBLE
            time.text = TimeUtil.formatTime(last.timestamp())
            val text = MsgUtils.parseC2CMessage(last).txtContent
            // a chat's text is sent as a ChatTextModel's JSON
            helper.getView<TextView>(R.id.tv_content).text =
                runCatching { JsonUtil.fromJson(text, ChatTextModel::class.java).content }.getOrNull() ?: text
        } else {
            time.visibility = View.GONE
            helper.getView<TextView>(R.id.tv_content).text = ""
        }
        val unread = item.unreadMessageNum
        val badge = helper.getView<TextView>(R.id.tv_unread)
        badge.visibility = if (unread > 0) View.VISIBLE else View.GONE
        badge.text = if (unread > 99) "99+" else unread.toString()
        helper.getView<View>(R.id.rl_root).setOnClickListener {
            listener?.onConversationClick(item.peer, null, helper.getView<TextView>(R.id.tv_name).text.toString(), isGroup)
        }
        helper.getView<View>(R.id.delete_tv).setOnClickListener {
            listener?.deleteConversation(peer, item.type)
        }
    }
}
