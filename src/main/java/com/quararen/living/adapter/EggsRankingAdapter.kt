/*
 * Lists egg-ranking entries, filling each row from an EggRankBean in convert with a rank marker,
 * avatar, nickname and price in 钻. The marker's style depends on the row's adapter position.
 */
package com.quararen.living.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.room.EggRankBean
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R
import kotlinx.android.synthetic.main.chatting_item_eggs_ranking.view.*

class EggsRankingAdapter : BaseQuickAdapter<EggRankBean, BaseViewHolder>(R.layout.chatting_item_eggs_ranking) {

    override fun convert(helper: BaseViewHolder, item: EggRankBean) {

        // Positions 0 to 2 show rank_iv with its image level set to the position. Later rows show
        // text one above the position, so position 3 shows "4.".
        when (helper.adapterPosition > 2) {
            true -> {
                helper.itemView.rank_iv.visibility = View.GONE
                helper.itemView.rank_tv.visibility = View.VISIBLE
                helper.itemView.rank_tv.text = "${helper.adapterPosition + 1}."
            }
            else -> {
                helper.itemView.rank_iv.visibility = View.VISIBLE
                helper.itemView.rank_tv.visibility = View.GONE
                helper.itemView.rank_iv.setImageLevel(helper.adapterPosition)
            }
        }

        ImgUtil.loadImage(
            helper.itemView.context,
            item.face,
            helper.itemView.header_iv
        )
        helper.itemView.name_tv.text = item.nickname
        helper.itemView.price_tv.text = "${item.price}钻"
    }
}
