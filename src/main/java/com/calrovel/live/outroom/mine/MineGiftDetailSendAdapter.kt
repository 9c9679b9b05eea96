/*
 * Fills each row of the sent-gift list from one record: a circular avatar, the nickname, the user
 * ID, the gift name with its count and a fixed label, and the price, with the time string split
 * across two text fields.
 */
package com.calrovel.live.outroom.mine

import android.annotation.SuppressLint
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.galmeto.base.bean.GiftDetailBean
import com.galmeto.base.utils.GlideHelper

class MineGiftDetailSendAdapter: BaseQuickAdapter<GiftDetailBean.ListBean , BaseViewHolder>(R.layout.item_gift_detail_send, ArrayList()) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, comment: GiftDetailBean.ListBean) {
        GlideHelper.loadCircle(helper.getView<ImageView>(com.galmeto.im.R.id.ivHeadImg), comment.avatar)
        helper.setText(com.galmeto.im.R.id.tvNickname, comment.nickname)
        helper.setText(R.id.tvUserID, "ID: ${comment.uid}")
        helper.setText(R.id.tvGiftName, "${comment.grab_name}*${comment.num},价值")
        helper.setText(R.id.tvGiftPrice, comment.price)
        // The time is split at every space, and only the first two parts are used; a value like "A
        // B" puts A in tvMonth and B in tvTime, and a value with no space makes dateArr[1] throw.
        var  dateArr = comment.time.split(" ")
        helper.setText(R.id.tvMonth, dateArr[0])
        helper.setText(R.id.tvTime, dateArr[1])
    }
}
