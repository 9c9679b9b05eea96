/*
 * Binds LiveModel rows to a grid cell and sizes a 3:4 cover to half the screen width. It loads the
 * cover with corner radius 0 and shows the lock icon, the location with a fallback, a watch-count
 * line, the anchor level in a RankLevelView and the nickname.
 */
package com.calrovel.live.outroom.tab

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.widget.RankLevelView

class LiveListXxAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_live_xinxing, arrayListOf()) {

    override fun convert(holder: BaseViewHolder, item: LiveModel) {
        val rvItemUserAvatar =
            holder.itemView.findViewById<FrameLayout>(R.id.flCover)
        val params = rvItemUserAvatar.layoutParams
        //图片允许的最大宽度
        val maxW1 = ScreenUtils.getScreenWidth(mContext) / 2 -ScreenUtils.dp2px(mContext,9f)
        params.width = maxW1
        params.height = (maxW1) / 3 * 4
        holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams = params
        GlideHelper.loadRoundedImage(holder.getView<ImageView>(R.id.live_cover), item.cover,0)
        // Only room_password "1" shows the lock icon; null or any other value hides it.
        if(item.room_password != null && item.room_password == "1") {
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility= View.VISIBLE
        }else {
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility= View.GONE
        }
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the fixed
        // placeholder text.
        if (TextUtils.isEmpty(item.lbs.address)) {
            holder.setText(R.id.tv_location,"未知")
        } else {
            holder.setText(R.id.tv_location, item.lbs.address)
        }
        // Puts a dot in front of the count and a fixed suffix after it, so watchCount 25 gives
        // "·25" followed by the suffix.
        holder.setText(R.id.tv_look_num,"·" + item.watchCount + "人观看")

        holder.getView<RankLevelView>(R.id.iv_charm_level).setLevel(item.anchor_level)
        holder.setText(R.id.nickname, item.host.username)
    }


}
