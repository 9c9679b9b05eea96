/*
 * Binds each UserInfo in the voice-room apply list to a row showing the avatar, "ID:" followed by
 * the uid, and the nickname. The deny and agree buttons are registered as child click targets. The
 * owner's item-child click listener, not this adapter, decides what each one does.
 */
package com.quararen.living.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.UserInfo
import com.quararen.base.utils.ImgUtil
import com.quararen.base.weigdt.CircleImage
import com.quararen.living.R
import kotlinx.android.synthetic.main.chatting_item_apply.view.*

/**
 * 申请语音房聊天列表
 */
class ApplyListAdapter(data: ArrayList<UserInfo>) : BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.chatting_item_apply, data) {

    override fun convert(helper: BaseViewHolder, bean: UserInfo) {
        ImgUtil.loadImage(helper.itemView.context, bean.avatar, helper.itemView.findViewById<CircleImage>(R.id.user_icon))
        helper.itemView.user_age.text = "ID:${bean.uid}"
        helper.itemView.user_nick.text = bean.nickname
        helper.addOnClickListener(R.id.deny_btn)
                .addOnClickListener(R.id.agree_btn)
    }
}
