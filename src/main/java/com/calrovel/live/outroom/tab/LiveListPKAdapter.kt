/*
 * Binds each LiveModel to a PK-list grid cell: a 3:4 cover sized to half the screen, a rank badge
 * for the top three, location, lock icon and nickname. It also sets a medal background for
 * pk_level 1 to 6, shows the score in a bundled condensed font, and shows a PK tag when pk_uid
 * names an opponent. Most visual states are set in both branches because BaseQuickAdapter reuses
 * rows.
 */
package com.calrovel.live.outroom.tab

import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.calrovel.live.utils.VideoUtil
import com.galmeto.base.bean.live.LiveModel

//PK adapter
class LiveListPKAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_live_pk, arrayListOf()) {

    override fun convert(holder: BaseViewHolder, comment: LiveModel) {
        val rvItemUserAvatar =
            holder.itemView.findViewById<FrameLayout>(R.id.flCover)
        val params = rvItemUserAvatar.layoutParams
        //图片允许的最大宽度
        val maxW1 = ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dp2px(mContext, 9f)
        params.width = maxW1
        params.height = (maxW1) / 3 * 4
        holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams = params

        GlideHelper.loadCoverImage(holder.getView<ImageView>(R.id.live_cover), comment.cover)

        // topPK 1 to 3 selects the matching rank drawable and shows it, and 0 hides it with
        // setGone(false). Any other value leaves the view as the recycled row had it.
        when (comment.topPK) {
            1 -> {
                holder.setVisible(R.id.ivPKTop, true)
                holder.setBackgroundRes(R.id.ivPKTop, R.drawable.pk_list_no1)
            }
            2 -> {
                holder.setVisible(R.id.ivPKTop, true)
                holder.setBackgroundRes(R.id.ivPKTop, R.drawable.pk_list_no2)
            }
            3 -> {
                holder.setVisible(R.id.ivPKTop, true)
                holder.setBackgroundRes(R.id.ivPKTop, R.drawable.pk_list_no3)
            }
            0 -> {
                holder.setGone(R.id.ivPKTop, false)
            }
        }

        if (comment.lbs.address.isEmpty()) {
            holder.setText(R.id.strAddress, "未知")
        } else {
            holder.setText(R.id.strAddress, comment.lbs.address)
        }

        // Only the string "1" in room_password shows the lock icon; null or any other value hides
        // it.
        if (comment.room_password != null && comment.room_password == "1") {
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.GONE
        }
        holder.setText(R.id.nickname, comment.host.username)


        val flPKLevel=holder.getView<FrameLayout>(R.id.flPKLevel)
        // Made visible first so that a row reused from an unranked item shows the medal again.
        // Levels outside 1 to 6 fall to INVISIBLE, which keeps the cell's space.
        flPKLevel.visibility = View.VISIBLE
        if (comment.pk_level==1){
            flPKLevel.setBackgroundResource(R.drawable.pk_img_medal1_n)
        }else if(comment.pk_level==2){
            flPKLevel.setBackgroundResource(R.drawable.pk_img_medal2_n)
        }else if(comment.pk_level==3){
            flPKLevel.setBackgroundResource(R.drawable.pk_img_medal3_n)
        }else if(comment.pk_level==4){
            flPKLevel.setBackgroundResource(R.drawable.pk_img_medal4_n)
        }else if(comment.pk_level==5){
            flPKLevel.setBackgroundResource(R.drawable.pk_img_medal5_n)
        }else if(comment.pk_level==6){
            flPKLevel.setBackgroundResource(R.drawable.pk_img_medal6_n)
        }else{
            flPKLevel.visibility = View.INVISIBLE
        }

        val tvPKGrade = holder.getView<TextView>(R.id.tvPKGrade)
        // The font is read from the app assets on every bind and applied before the score text is
        // set.
        val typeface = Typeface.createFromAsset(VideoUtil.getContext().assets, "DINCond-Bold.otf")
        tvPKGrade.typeface = typeface
        holder.setText(R.id.tvPKGrade,comment.pk_score)

        val tvPKTag = holder.getView<ImageView>(R.id.tvPKTag)
        // Both "0" and the empty string mean no PK opponent, so the tag is hidden.
        if (comment.pk_uid != "0" && comment.pk_uid !=""  ) {
            tvPKTag.visibility = View.VISIBLE
        } else {
            tvPKTag.visibility = View.GONE
        }
    }
}
