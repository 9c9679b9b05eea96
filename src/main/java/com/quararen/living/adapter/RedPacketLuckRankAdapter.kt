/*
 * Binds the people who grabbed a red packet: a circular avatar loaded through ImgUtil, nickname,
 * grab time, diamond count, and a badge shown only for the best grab.
 */
package com.quararen.living.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.room.RedPacketRankBean
import com.quararen.base.utils.ImgUtil
import com.quararen.base.weigdt.CircleImage
import com.quararen.living.R
import java.text.SimpleDateFormat
import java.util.Date

class RedPacketLuckRankAdapter(
    data: List<RedPacketRankBean.ItemsBean>) :
    BaseQuickAdapter<RedPacketRankBean.ItemsBean, BaseViewHolder>(R.layout.chatting_item_red_packet_luck_rank, data) {

    override fun convert(helper: BaseViewHolder, item: RedPacketRankBean.ItemsBean) {
        //加载图片
        ImgUtil.loadCircleImage(helper.itemView.context, item.face, helper.itemView.findViewById<CircleImage>(R.id.header_iv))
        val nickTv = helper.itemView.findViewById<TextView>(R.id.nick_tv)
        nickTv.text = item.nickname
        val timeTv = helper.itemView.findViewById<TextView>(R.id.time_tv)
        // grab_time is in seconds, so it is multiplied by 1000 for Date. Only hour and minute are
        // shown, in the device's default time zone, so the date is dropped.
        timeTv.text = SimpleDateFormat("HH:mm").format(Date(item.grab_time.toLong()*1000))
        val diamondTv = helper.itemView.findViewById<TextView>(R.id.diamond_tv)
        diamondTv.text = item.diamonds.toString()
        val firstLuckIv = helper.itemView.findViewById<TextView>(R.id.first_luck_iv)
        // The badge shows only when best is exactly 1, and any other value hides it.
        firstLuckIv.visibility = if (item.best == 1) View.VISIBLE else View.GONE
    }

}
