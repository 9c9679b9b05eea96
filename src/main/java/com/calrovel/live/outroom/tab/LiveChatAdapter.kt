/*
 * Binds each LiveModel to a cover card. The cover frame is sized to half the screen width less
 * 9dp, with height four thirds of width, and the cover image is loaded. A top-three PK badge is
 * chosen from topPK. The address, a lock icon for password rooms and the host name are also set.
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

class LiveChatAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_live_chat, mutableListOf()) {
    override fun convert(holder: BaseViewHolder, comment: LiveModel) {
        val layoutParams = holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams
        // For example, with a 1080px screen and 27px from dp2px, the width is 540 - 27 = 513px and
        // the height is 513 / 3 * 4 = 684px; integer division truncates before the multiply.
        layoutParams.width = ScreenUtils.getScreenWidth(mContext) / 2 - (ScreenUtils.dp2px(mContext,9f))
        layoutParams.height = layoutParams.width / 3 * 4
        holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams = layoutParams

        GlideHelper.loadImage(holder.getView(com.yangtao.shipin.app.R.id.live_cover),comment.cover)


        // A value of 0 hides the badge, and 1 to 3 show it with the matching rank drawable. Any
        // other value leaves the badge as the reused view had it.
        when(comment.topPK){
            0 -> {
                holder.setGone(R.id.ivPKTop,false)
            }
            1 -> {
                holder.setVisible(R.id.ivPKTop,true)
                holder.setBackgroundRes(R.id.ivPKTop,R.drawable.pk_list_no1)
            }

            2 -> {
                holder.setVisible(R.id.ivPKTop,true)
                holder.setBackgroundRes(R.id.ivPKTop,R.drawable.pk_list_no2)
            }

            3 -> {
                holder.setVisible(R.id.ivPKTop,true)
                holder.setBackgroundRes(R.id.ivPKTop,R.drawable.pk_list_no3)
            }
        }
        if (comment.lbs.address.isEmpty()){
            holder.setText(R.id.strAddress,"未知")
        } else {
            holder.setText(R.id.strAddress,"${comment.lbs.address}")
        }
        if (comment.room_password !=null && comment.room_password == "1"){
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.GONE
        }
        holder.setText(R.id.nickname,comment.host.username)
    }

}
