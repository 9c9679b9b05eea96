/*
 * Binds each HighRecomModel to a card showing the nickname and avatar, with the cover height set
 * from the screen width.
 */
package com.calrovel.live.adapter

import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.galmeto.base.bean.HighRecomModel
import java.util.ArrayList

class HighRecommendAdapter : BaseQuickAdapter<HighRecomModel, BaseViewHolder>(R.layout.item_high_recommend, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: HighRecomModel) {
        val flCover = helper.itemView.findViewById<FrameLayout>(R.id.flCover)
        val layoutParams = flCover.layoutParams
        // Height is half the screen width minus 9 dp; on a 1080 px screen where dp2px(9) gives 27
        // px, that is 540 - 27 = 513 px.
        layoutParams.height = ScreenUtils.getScreenWidth(mContext) /2   - ScreenUtils.dp2px(mContext, 9f)
        helper.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams = layoutParams
        helper.getView<TextView>(R.id.tvName).text  = item.nickname
        GlideHelper.loadAvatar(helper.getView(R.id.ivAvatar),item.avatar)

    }



}
