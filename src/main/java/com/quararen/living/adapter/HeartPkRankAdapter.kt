/*
 * Fills a heart-PK ranking row with its 1-based rank in a bundled DIN font, the nickname, the
 * heart score and a circular avatar.
 */
package com.quararen.living.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.room.HeartPkRankBean
import com.quararen.base.utils.ImgUtil
import com.quararen.base.weigdt.CircleImage
import com.quararen.living.R

class HeartPkRankAdapter : BaseQuickAdapter<HeartPkRankBean, BaseViewHolder>(R.layout.item_heart_pk_rank) {
    override fun convert(helper: BaseViewHolder, item: HeartPkRankBean) {

        // The typeface is built from assets again on every bind, and createFromAsset throws if the
        // font file is missing.
        val mFace = Typeface.createFromAsset(mContext.assets,
            "fonts/DINCond-Bold.otf")
        helper.getView<TextView>(R.id.tvRanking).typeface = mFace
        // The rank is adapterPosition plus one, so the top item shows "1".
        helper.setText(R.id.tvRanking, helper.adapterPosition.plus(1).toString())
           .setText(R.id.tvRankName, item.nickname)
           .setText(R.id.tvRankHeartNum, item.score)


        // 加载头像
        ImgUtil.loadCircleImage(mContext,
            item.head_url,
            helper.itemView.findViewById<CircleImage>(R.id.civHead),
            R.drawable.base_avter_placeholder)
    }
}
