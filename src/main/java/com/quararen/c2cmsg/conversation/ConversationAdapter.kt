package com.quararen.c2cmsg.conversation

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.ConversationBean
import com.quararen.base.helper.im.ImHelper
import com.quararen.base.utils.ImgUtil
import com.quararen.base.utils.StringUtil
import com.quararen.base.utils.TimeUtil
import com.quararen.base.weigdt.CircleImage
import com.quararen.base.weigdt.SexView
import com.quararen.c2cmsg.OnConversationDeleteListener
import com.quararen.c2cmsg.R
import com.quararen.prouter.PRouter
import com.alibaba.android.arouter.launcher.ARouter

class ConversationAdapter : BaseQuickAdapter<ConversationBean, BaseViewHolder>(
    R.layout.msgc2c_item_conversation, arrayListOf()
) {
    /**
     * Stays null until bindListeners runs, so the row buttons do nothing before then.
     */
    private var deleteListener: OnConversationDeleteListener? = null
    private var highlighted = false
    /**
     * Set only by bindListeners; reading it before that call throws.
     */
    lateinit var fragmentManager: FragmentManager

    fun bindListeners(
        onDeleteListener: OnConversationDeleteListener,
        fragmentManager: FragmentManager
    ) {
        deleteListener = onDeleteListener
        this.fragmentManager = fragmentManager
    }

    /**
     * The flag is only ever set to true here; every visible row is rebound to pick up the darker
     * colors.
     */
    fun highlight() {
        highlighted = true
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ConversationBean) {
        val view = helper.itemView
        val groupMenuLayout = view.findViewById<LinearLayout>(R.id.menu_layout)
        // Rows are recycled, so the menu is hidden again on every bind.
        groupMenuLayout.alpha = 0f
        // Both branches set all three colors so a recycled row never keeps the previous row's
        // palette.
        if (highlighted) {
            view.findViewById<TextView>(R.id.tv_name).setTextColor(Color.parseColor("#222222"))
            view.findViewById<TextView>(R.id.tv_time).setTextColor(Color.parseColor("#999999"))
            view.findViewById<TextView>(R.id.tv_content).setTextColor(Color.parseColor("#999999"))
        } else {
            view.findViewById<TextView>(R.id.tv_name).setTextColor(Color.parseColor("#FFFFFF"))
            view.findViewById<TextView>(R.id.tv_time).setTextColor(Color.parseColor("#FFFFFF"))
            view.findViewById<TextView>(R.id.tv_content).setTextColor(Color.parseColor("#FFFFFF"))
        }
        // A time of zero or less hides the label instead of showing a formatted zero.
        if (item.getTime() > 0) {
            view.findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_time).text = TimeUtil.formatTime(item.getTime())
        } else {
            view.findViewById<TextView>(R.id.tv_time).visibility = View.GONE
        }
        // Counts 1 to 99 show as-is, 100 shows "99+", zero or negative hides the badge.
        if (item.unReadNum > 0 && item.unReadNum <= 99) {
            view.findViewById<TextView>(R.id.tv_unread).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_unread).text = item.unReadNum.toString()
        } else if (item.unReadNum > 99) {
            view.findViewById<TextView>(R.id.tv_unread).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_unread).text = "99+"
        } else {
            view.findViewById<TextView>(R.id.tv_unread).visibility = View.GONE
        }
        ImgUtil.loadImage(
            view.context,
            item.face,
            view.findViewById<CircleImage>(R.id.iv_avter),
            R.drawable.msgc2c_chat_default_header
        )
        // The display name is Base64-decoded here, while navigation below passes the raw encoded
        // nickname.
        view.findViewById<TextView>(R.id.tv_name).text = StringUtil.decodeBase64(item.getNickname())
        view.findViewById<TextView>(R.id.tv_content).text = item.getContent()
        view.findViewById<LinearLayout>(R.id.rl_root).setOnClickListener {
            // The peer is marked read before the chat screen opens.
            ImHelper.instance.markPeerRead(item.getUser_id())
            PRouter.navigate(
                view.context,
                ARouter.getInstance().build("/c2cmsg/chat2")
                    .withString("chatId", item.getUser_id())
                    .withString("username", item.getNickname())
                    .withString("fromUserAvter", item.face)
            )
        }
        view.findViewById<SexView>(R.id.tv_age).setSeleted(item.getGender() == 1)
        view.findViewById<TextView>(R.id.delete_tv).setOnClickListener {
            deleteListener?.onDeleteConversationError(item.getUser_id())
        }
        view.findViewById<TextView>(R.id.defriend_tv).setOnClickListener {
            deleteListener?.onDeleteConversation(item.getUser_id())
        }

    }

}
