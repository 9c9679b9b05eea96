/*
 * Binds each gift-wall entry to a row with a picture and a count; a null or empty icon falls back
 * to the entry's local drawable, set as the background, while a non-empty icon is loaded through
 * ImgUtil.
 */
package com.quararen.living.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.SingleUserInfo
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R

class GiftWallAdapter(data:ArrayList<SingleUserInfo.GiftWall>):BaseQuickAdapter<SingleUserInfo.GiftWall,BaseViewHolder>(R.layout.chatting_item_gift_wall,data) {

    override fun convert(helper: BaseViewHolder, item: SingleUserInfo.GiftWall) {
        var icon = item.icon
        if(icon==null) {  // 图标为空则使用本地资源
            // Clearing the drawable first stops an image left on a recycled view from covering the
            // background set next.
            helper.itemView.findViewById<ImageView>(R.id.gift_iv).setImageDrawable(null)
            helper.itemView.findViewById<ImageView>(R.id.gift_iv).setBackgroundResource(item.draRes)
        }else {
            // 图标不为空时加载网络图片
            if (icon.isNotEmpty()) {
                ImgUtil.loadImage(helper.itemView.context, icon, helper.itemView.findViewById<ImageView>(R.id.gift_iv))
            } else {
                helper.itemView.findViewById<ImageView>(R.id.gift_iv).setImageDrawable(null)
                helper.itemView.findViewById<ImageView>(R.id.gift_iv).setBackgroundResource(item.draRes)
            }
        }
        // A num of 3 shows as "x3".
        helper.itemView.findViewById<TextView>(R.id.gift_num_tv).text = "x"+item.num
    }
}
