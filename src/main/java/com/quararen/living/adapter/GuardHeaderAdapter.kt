/*
 * Lays out guard avatars in a grid as one overlapping row, loading each avatar with the default
 * mic drawable as placeholder and showing a background frame only behind the first avatar.
 */
package com.quararen.living.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.UserInfo
import com.quararen.base.utils.ImgUtil
import com.quararen.base.weigdt.CircleImage
import com.quararen.living.R
import com.scwang.smartrefresh.layout.util.DensityUtil

class GuardHeaderAdapter(data: ArrayList<UserInfo>) :
    BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.chatting_item_guard_header, data) {

    override fun convert(helper: BaseViewHolder, item: UserInfo) {
        // Each item after the first gets a -14dp start margin, which pulls it under the previous
        // avatar; the first gets none, whatever a recycled view carried.
        val layoutParams =
            helper.itemView.layoutParams as GridLayoutManager.LayoutParams
        // The cast requires the RecyclerView to use a GridLayoutManager; any other layout manager
        // makes it throw.
        layoutParams.marginStart = if (helper.adapterPosition != 0) DensityUtil.dp2px(-14f) else 0
        helper.itemView.layoutParams = layoutParams
        ImgUtil.loadAvatar(helper.itemView.context,
            item.avatar,helper.itemView.findViewById<CircleImage>(R.id.header_iv),
                R.drawable.chatting_mic_default)
        if(helper.adapterPosition==0){
            // Inside this branch the position is 0, so the image level is always set to 0.
            helper.itemView.findViewById<ImageView>(R.id.header_bg_iv).setImageLevel(helper.adapterPosition)
        }
        // Other positions hide the frame with GONE, which also resets a recycled view that was
        // once the first item.
        helper.itemView.findViewById<ImageView>(R.id.header_bg_iv).visibility = if(helper.adapterPosition==0) View.VISIBLE else View.GONE
    }

}
