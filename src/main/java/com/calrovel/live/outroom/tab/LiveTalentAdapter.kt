/*
 * Binds each LiveModel into an item_live_talent card. It sizes the cover frame to a half-screen
 * 3:4 box, loads the cover image, then sets the rank badge, address text, lock icon and host name
 * from the model's fields. The holder is recycled, so each branch writes the visibility it needs
 * instead of relying on the layout's default.
 */
package com.calrovel.live.outroom.tab

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.galmeto.base.bean.live.LiveModel
import java.util.ArrayList

//直播间
class LiveTalentAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_live_talent, ArrayList()) {

    override fun convert(holder: BaseViewHolder, comment: LiveModel) {
        val params = holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams
        // The card is half the screen width less 9dp. For example, a 1080px screen at density 3
        // gives 540 - 27 = 513px.
        params.width = ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dp2px(mContext, 9f)
        // Integer division comes first: 513 / 3 = 171, and 171 * 4 gives 684px tall.
        params.height = params.width / 3 * 4
        // Assigning the params back is what makes the frame request a new layout with the new
        // size.
        holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams = params
        GlideHelper.loadCover(
            holder.getView(com.yangtao.shipin.app.R.id.live_cover),
            comment.cover
        )

        // setGone with false hides the badge (GONE), and ranks 1 to 3 show it with the matching
        // background.
        when (comment.topPK) {
            0 -> {
                //非top
                holder.setGone(R.id.ivPKTop, false)
            }
            1 -> {
                //top1
                holder.setVisible(R.id.ivPKTop, true)
                holder.setBackgroundRes(R.id.ivPKTop, R.drawable.pk_list_no1)
            }
            2 -> {
                //top2
                holder.setVisible(R.id.ivPKTop, true)
                holder.setBackgroundRes(R.id.ivPKTop, R.drawable.pk_list_no2)
            }
            3 -> {
                //top3
                holder.setVisible(R.id.ivPKTop, true)
                holder.setBackgroundRes(R.id.ivPKTop, R.drawable.pk_list_no3)
            }
        }
        // An empty address shows the "未知" placeholder instead of a blank line.
        if(comment.lbs.address.isEmpty()){
            holder.setText(R.id.strAddress, "未知")
        }else{
            holder.setText(R.id.strAddress, comment.lbs.address)
        }
        // Only a room_password of exactly "1" shows the lock icon, and null or any other value
        // hides it.
        if (comment.room_password != null) {
            if (comment.room_password=="1") {
                holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.VISIBLE
            }else{
                holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.GONE
            }
        }else{
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.GONE
        }
        holder.setText(com.galmeto.im.R.id.nickname, comment.host.username)
    }

}
