/*
 * Shows exchangeable gifts in a BaseQuickAdapter list, where convert fills a whole row and
 * onBindViewHolder handles partial refreshes. Selection lives in each item's select field and is
 * drawn as bg_iv's selected state. A caller can change select and notify with the payload "select"
 * to redraw only that state.
 */
package com.quararen.living.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.ExchangeBean
import com.quararen.base.utils.ImgUtil
import com.quararen.base.utils.StringUtil
import com.quararen.living.R
import kotlinx.android.synthetic.main.chatting_item_exchange_gift.view.*

class EggExchangeGiftAdapter(data: ArrayList<ExchangeBean.ListBean>) :
    BaseQuickAdapter<ExchangeBean.ListBean, BaseViewHolder>(R.layout.chatting_item_exchange_gift, data) {

    override fun convert(helper: BaseViewHolder, item: ExchangeBean.ListBean) {
        helper.itemView.bg_iv.isSelected = item.select
        helper.itemView.name_tv.text = item.name
        ImgUtil.loadDraweeImage(
            helper.itemView.context,
            item.icon,
            helper.itemView.pic_iv, Int.MAX_VALUE
        )
        helper.itemView.price_tv.text = "价值：${StringUtil.formatCount(item.price.toLong())}钻石"
        helper.itemView.debris_num_tv.text = "${item.fragment}碎片"

        // Items of type 1 hide day_tv; any other type shows desc there.
        if (item.type == 1)
            helper.itemView.day_tv.visibility = View.GONE
        else {
            helper.itemView.day_tv.visibility = View.VISIBLE
            helper.itemView.day_tv.text = item.desc
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full bind through super, which calls convert. Otherwise
        // each payload's toString is checked, and only "select" has an effect, reading the item at
        // position from data.
        when (payloads.isEmpty()) {
            true -> super.onBindViewHolder(holder, position, payloads)
            else -> {
                val iterator = payloads.iterator()
                while (iterator.hasNext()) {
                    when (iterator.next().toString()) {
                        "select" -> {
                            holder.itemView.bg_iv.isSelected = data[position].select
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
