/*
 * Binds the hot-room staggered grid, where MultipleHotAnchorBean items are either live-room cards
 * or full-width ads, chosen by getItemType. A room card gets a half-screen 3:4 cover, rank badge,
 * recharge icon, address, colored tag, lock icon, host name and PK marker. An ad item moves the
 * bean's adView into its container and exposes a close button as a child click. The private type,
 * set through setType or setTypeValue, only affects whether the recharge icon can show.
 */
package com.calrovel.live.outroom.tab

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.galmeto.base.env.ConstantCacha
import java.util.ArrayList

class MultipleLiveListRmAdapter :
    BaseMultiItemQuickAdapter<MultipleHotAnchorBean, BaseViewHolder>(ArrayList()) {
    /**
     * The mode is set by the owner. A value of 1, together with the ConstantCacha charge flags,
     * allows the recharge icon, and any other value hides it.
     */
    private  var type=0
    init {
        addItemType(MultipleHotAnchorBean.TYPE_AUDIO, R.layout.item_live_remen)
        addItemType(MultipleHotAnchorBean.TYPE_AD, R.layout.item_moment_ad)
    }

    @SuppressLint("WrongConstant")
    override fun convert(holder: BaseViewHolder, been: MultipleHotAnchorBean) {
        val layoutParams =
            holder.itemView.layoutParams
        if (been.type == MultipleHotAnchorBean.TYPE_AUDIO) {
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                // Each room card takes one column. This is set on every bind because the params
                // stay with the recycled holder.
                layoutParams.setFullSpan(false)
            }

            val  liveModel    = been.liveModel
            if (liveModel != null) {
                val params = holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams
                // For example, on a 1080px screen at density 3 the width is 540 - 27 = 513px, and
                // the height is 513 / 3 * 4 = 684px.
                params.width = ScreenUtils.getScreenWidth(mContext)/2 - ScreenUtils.dp2px(mContext, 9f)
                params.height = params.width/3 * 4
                holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams = params
                GlideHelper.loadCover(
                    holder.getView(com.yangtao.shipin.app.R.id.live_cover),
                    liveModel.cover
                )

                // setGone with false hides the badge, and ranks 1 to 3 show it with the matching
                // background.
                when (liveModel.topPK) {
                    0-> {
                        //非top
                        holder.setGone(R.id.ivPKTop,false)
                    }
                    1 -> {
                        //top1
                        holder.setVisible(R.id.ivPKTop,true)
                        holder.setBackgroundRes(R.id.ivPKTop,R.drawable.pk_list_no1)
                    }
                    2 -> {
                        //top2
                        holder.setVisible(R.id.ivPKTop,true)
                        holder.setBackgroundRes(R.id.ivPKTop,R.drawable.pk_list_no2)
                    }
                    3 -> {
                        //top3
                        holder.setVisible(R.id.ivPKTop,true)
                        holder.setBackgroundRes(R.id.ivPKTop,R.drawable.pk_list_no3)
                    }
                }

                // The icon is shown only when type is 1, isXBCharge is true and isReCharge is
                // false.
                if (type == 1 && ConstantCacha.isXBCharge && !ConstantCacha.isReCharge) {
                    holder.getView<ImageView>(R.id.ivRecharge).visibility = View.VISIBLE
                }else{
                    holder.getView<ImageView>(R.id.ivRecharge).visibility = View.GONE
                }
                // An empty address shows the "未知" placeholder.
                if(liveModel.lbs.address.isEmpty()){
                    holder.setText(R.id.strAddress, "未知")
                }else{
                    holder.setText(R.id.strAddress, liveModel.lbs.address)
                }
                // tag_type counts from 1: tag_type 1 uses home_icon_color1 (index 0) and tag_type
                // 10 uses home_icon_color10 (index 9), so it is expected to be from 0 to 10.
                val colorIcons = arrayOf(
                     R.drawable.home_icon_color1,
                     R.drawable.home_icon_color2,
                     R.drawable.home_icon_color3,
                     R.drawable.home_icon_color4,
                     R.drawable.home_icon_color5,
                     R.drawable.home_icon_color6,
                     R.drawable.home_icon_color7,
                     R.drawable.home_icon_color8,
                     R.drawable.home_icon_color9,
                     R.drawable.home_icon_color10
                )
                // A tag_type of 0 means the room has no tag, and the label is hidden.
                if (liveModel.tag_type != 0) {
                    holder.setVisible(R.id.tvCoverTag,true)
                    holder.setBackgroundRes(R.id.tvCoverTag,colorIcons[liveModel.tag_type - 1])
                    holder.setText(R.id.tvCoverTag,liveModel.tag)
                }else{
                    holder.setVisible(R.id.tvCoverTag,false)
                }
                // Only a room_password of exactly "1" shows the lock icon.
                if (liveModel.room_password != null) {
                    if (liveModel.room_password=="1") {
                        holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.VISIBLE
                    }else{
                        holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.GONE
                    }
                }else{
                    holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.GONE
                }

                holder.setText(com.galmeto.im.R.id.nickname, liveModel.host.username)

                var pkTag = holder.getView<ImageView>(R.id.tvPKTag)

                // A pk_uid of "0" or empty hides the PK tag, and any other value shows it.
                if (liveModel.pk_uid != "0" && liveModel.pk_uid != "") {
                    pkTag.visibility = View.VISIBLE
                }else{
                    pkTag.visibility = View.GONE
                }
            }

        } else if(been.type == MultipleHotAnchorBean.TYPE_AD){
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                // An ad item spans every column of the grid.
                layoutParams.setFullSpan(true)
            }
            val mAdContainer = holder.itemView.findViewById<FrameLayout>(com.yangtao.shipin.app.R.id.adContainer)
            mAdContainer.removeAllViews()
            // adView may still be attached to an earlier container, and addView throws if it has a
            // parent, so it is detached first. When it has no parent, the thrown exception is
            // caught and the add goes ahead.
            try {
                val removeView = been.adView?.parent
                if (removeView != null) {
                    (removeView as ViewGroup).removeView(been.adView)
                } else {
                    throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup")
                }
            } catch (t: Throwable) {
            }
            // Registering ivClose sends its clicks, with this item's position, to the adapter's
            // item-child click listener.
            mAdContainer.addView(been.adView)
            //关闭广告
            holder.addOnClickListener(com.galmeto.im.R.id.ivClose)
        }
    }

    /**
     * setTypeValue and setType both overwrite the same field. convert reads it at bind time, so a
     * change only shows on items bound afterward.
     */
    fun setTypeValue(type: Int) {
        this.type = type
    }

    fun getType(): Int {
        return type
    }

    fun setType(type: Int) {
        this.type = type
    }
}
