/*
 * Shows the luck ranking: the top three rows show a medal image chosen by image level, later rows
 * a numbered label, and every row an avatar, a nickname and an amount whose unit depends on the
 * signed-in user.
 */
package com.quararen.living.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.LuckRankBean
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.utils.ImgUtil
import com.quararen.base.weigdt.CircleImage
import com.quararen.living.R

class LuckRankAdapter : BaseQuickAdapter<LuckRankBean,BaseViewHolder>(R.layout.chatting_item_luck_ranking) {
    override fun convert(helper: BaseViewHolder, item: LuckRankBean) {
        // Both branches set the visibility of both views, so a recycled row never shows the image
        // and the number together.
        if(helper.adapterPosition<=2){
            helper.itemView.findViewById<ImageView>(R.id.rank_iv).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.rank_tv).visibility = View.GONE
            helper.itemView.findViewById<ImageView>(R.id.rank_iv).setImageLevel(helper.adapterPosition)
        }else{
            helper.itemView.findViewById<ImageView>(R.id.rank_iv).visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.rank_tv).visibility = View.VISIBLE
            // Position 3 shows "4.", carrying on after the three medals.
            helper.itemView.findViewById<TextView>(R.id.rank_tv).text = "${helper.adapterPosition+1}."
        }
        ImgUtil.loadImage(helper.itemView.context,
            item.face, helper.itemView.findViewById<CircleImage>(R.id.header_iv))
        helper.itemView.findViewById<TextView>(R.id.name_tv).text = item.nickname
        // The unit is diamonds when the user's authorize_status is true, otherwise luck coins;
        // UserInfoManager.userInfo must be set before binding, or the !! throws.
        helper.itemView.findViewById<TextView>(R.id.price_tv).text = "${item.price}" +
                if(UserInfoManager.userInfo!!.authorize_status) "钻石" else "幸运币"
    }
}
