/*
 * Binds each jackpot prize to a row with its icon loaded through ImgUtil, its name and its price.
 */
package com.quararen.living.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.room.JackpotBean
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R

class JackpotListAdapter : BaseQuickAdapter<JackpotBean,BaseViewHolder>(R.layout.chatting_item_jackpot) {
    override fun convert(helper: BaseViewHolder, item: JackpotBean) {
        ImgUtil.loadImage(helper.itemView.context, item.icon, helper.itemView.findViewById<ImageView>(R.id.pic_iv))
        helper.itemView.findViewById<TextView>(R.id.name_tv).text = item.name
        // The price is followed by the diamond unit, so a price of 100 reads "100钻".
        helper.itemView.findViewById<TextView>(R.id.price_tv).text = item.price.toString()+"钻"
    }
}
