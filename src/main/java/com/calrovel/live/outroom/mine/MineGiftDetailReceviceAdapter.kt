/*
 * Binds each received-gift record to one row: circular avatar, nickname, ID, gift name with count,
 * price, and the record time split into a date part and a clock part.
 */
package com.calrovel.live.outroom.mine

import android.annotation.SuppressLint

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.galmeto.base.bean.GiftDetailBean
import com.galmeto.base.utils.GlideHelper

import java.util.ArrayList

class MineGiftDetailReceviceAdapter : BaseQuickAdapter<GiftDetailBean.ListBean, BaseViewHolder>(R.layout.item_gift_detail_recivice, ArrayList()) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, comment: GiftDetailBean.ListBean) {
        GlideHelper.loadCircle(helper.getView(R.id.ivHeadImg), comment.avatar)
        helper.setText(R.id.tvNickname, comment.nickname)
        helper.setText(R.id.tvUserID, "ID: " + comment.uid)
        // A grab_name "Rose" with num 3 shows "Rose*3,价值".
        helper.setText(R.id.tvGiftName, comment.grab_name + "*" + comment.num + ",价值")
        helper.setText(R.id.tvGiftPrice, comment.price)


        var date = comment.time
        // 分割日期
        val dateParts   = date.split(" ")
        val monthAndDay = dateParts[0]
        val time        = dateParts[1]

        helper.setText(R.id.tvMonth, monthAndDay)
        helper.setText(R.id.tvTime, time)
    }
}
