/*
 * Binds every card in the find list from the one item_anchor_card layout, choosing an anchor
 * profile or an ad by the item's type. Because item views are recycled, each branch sets the
 * visibility of every shared view itself. Tapping a profile's bottom area opens
 * FindAnchorInfoActivity with the bean attached, and an ad's close button is reported through the
 * adapter's child-click listener.
 */
package com.calrovel.live.outroom.find

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.view.RoundImageView

internal class MultipleCardAdapter :
    BaseQuickAdapter<MultipleAnchorCardBean, BaseViewHolder>(
        R.layout.item_anchor_card,
        ArrayList()
    ) {
    /**
     * Types other than 0 and 1 leave the recycled view exactly as its previous item left it.
     */
    override fun convert(helper: BaseViewHolder, been: MultipleAnchorCardBean) {
        if (been.getType() == 0) {
            val bean = been.anchorBean
            // If anchorBean is null, nothing is bound, so the row keeps its prior content.
            bean?.apply {
                Glide.with(mContext)
                    .load(avatar)
                    .error(R.drawable.moments_loading_img_picture_ver)
                    .placeholder(R.drawable.moments_loading_img_picture_ver)
                    .into(helper.itemView.findViewById<RoundImageView>(R.id.ivAnchorImg))
                helper.itemView.findViewById<TextView>(R.id.tvName).text = nickname
                helper.itemView.findViewById<TextView>(R.id.tvAge).text = age
                helper.itemView.findViewById<TextView>(R.id.tvDes).text = sign
                helper.itemView.findViewById<TextView>(R.id.tvHeight).text = height
                helper.itemView.findViewById<TextView>(R.id.tvConstellation).text = constellation
                // The like, unlike, ad and close views are hidden here because this holder may
                // last have shown an ad.
                helper.itemView.findViewById<ImageView>(R.id.ivUnLike).visibility = View.GONE
                helper.itemView.findViewById<ImageView>(R.id.ivLike).visibility = View.GONE
                helper.itemView.findViewById<FrameLayout>(R.id.adContainer).visibility = View.GONE
                helper.itemView.findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
                helper.itemView.findViewById<ConstraintLayout>(R.id.clBottomDes).visibility =
                    View.VISIBLE
                helper.itemView.findViewById<RoundImageView>(R.id.ivAnchorImg).visibility =
                    View.VISIBLE
                // The listener captures this bean, so each rebind replaces it with the current
                // item's data.
                helper.itemView.findViewById<ConstraintLayout>(R.id.clBottomDes).setOnClickListener {
                    mContext.startActivity(
                        Intent(
                            mContext,
                            FindAnchorInfoActivity::class.java
                        ).apply {
                            putExtra("anchorInfo", bean)
                        })
                }
            }
        } else if (been.getType() == 1) {
            // The ad branch inverts the profile branch's visibility, showing only the ad container
            // and close button.
            val adLay = helper.itemView.findViewById<FrameLayout>(com.yangtao.shipin.app.R.id.adContainer)
            helper.itemView.findViewById<FrameLayout>(R.id.adContainer).visibility = View.VISIBLE
            helper.itemView.findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
            helper.itemView.findViewById<ConstraintLayout>(R.id.clBottomDes).visibility = View.GONE
            helper.itemView.findViewById<RoundImageView>(R.id.ivAnchorImg).visibility = View.GONE
            helper.itemView.findViewById<ImageView>(R.id.ivUnLike).visibility = View.GONE
            helper.itemView.findViewById<ImageView>(R.id.ivLike).visibility = View.GONE
            // Clearing the container drops any ad view left from the item this holder showed
            // before.
            adLay.removeAllViews()
            // Detach the ad view from any previous parent before re-adding it
            kotlin.runCatching {
                (been.adView?.parent as ViewGroup).removeView(been.adView)
            }
            // The detach step above must come first, since ViewGroup.addView throws when the child
            // still has a parent. If adView had no parent, the null cast throws inside runCatching
            // and is ignored.
            adLay.addView(been.adView)
            // Registering ivClose sends its taps to the adapter's item-child click listener
            // instead of handling them here.
            helper.addOnClickListener(com.galmeto.im.R.id.ivClose)
        }
    }
}
