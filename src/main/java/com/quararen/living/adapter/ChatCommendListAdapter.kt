/*
 * Binds each VoiceHostModel in the recommend list to a row with its room icon and an optional
 * label.
 */
package com.quararen.living.adapter

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.VoiceHostModel
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R
import kotlinx.android.synthetic.main.chatting_item_commend_list.view.*

/**
 * 推荐列表
 */
class ChatCommendListAdapter(data: List<VoiceHostModel>)
    : BaseQuickAdapter<VoiceHostModel, BaseViewHolder>(R.layout.chatting_item_commend_list, data){

    override fun convert(helper: BaseViewHolder, bean: VoiceHostModel) {

        // Visibility is set in both branches because rows are recycled. Without the GONE branch, a
        // row reused from a labeled item would keep showing the old label.
        if (!TextUtils.isEmpty(bean.label)){
            helper.itemView.tv_label.visibility= View.VISIBLE
            helper.itemView.tv_label.text = "${bean.label}"
        }else{
            helper.itemView.tv_label.visibility= View.GONE
        }
        ImgUtil.loadImage(helper.itemView.context,bean.chat_room_icon,helper.itemView.chat_icon)
    }
}
