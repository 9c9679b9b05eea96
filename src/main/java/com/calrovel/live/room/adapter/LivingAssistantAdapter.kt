/*
 * Binds each assistant entry into a list row: the title is shown as it is, and the exact title
 * text decides how the numeric content is formatted.
 */
package com.calrovel.live.room.adapter

import android.content.Context
import com.galmeto.base.bean.AssistantItemBean
import com.galmeto.base.utils.Utility
import com.galmeto.base.utils.numberFormat
import com.galmeto.im.R
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class LivingAssistantAdapter(context: Context, layoutId: Int, datas: List<AssistantItemBean>) : CommonAdapter<AssistantItemBean>(context, layoutId, datas) {
    override fun convert(holder: ViewHolder, comment: AssistantItemBean, position: Int) {
        holder.setText(R.id.tvTitle, comment.title)
        // Titles are compared as exact strings, so a title that differs in any character falls
        // through to plain toString.
        if (comment.title == "今日直播预收入") {
            holder.setText(R.id.tvContent, comment.contentNum.numberFormat())
        } else if(comment.title == "今日直播时长"){
            holder.setText(R.id.tvContent, Utility.secToTime(comment.contentNum))
        } else {
            holder.setText(R.id.tvContent, comment.contentNum.toString())
        }
    }
}
