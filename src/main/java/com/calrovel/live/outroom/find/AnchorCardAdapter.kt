/*
 * Binds each CustomAnchorBean to an item_anchor_card row. It loads the avatar with Glide, showing
 * one drawable both while loading and on error, and fills the name, age, sign, height and
 * constellation text. It hides both like icons on every row. A tap on the bottom description area
 * opens FindAnchorInfoActivity with the whole bean.
 */
package com.calrovel.live.outroom.find

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.view.RoundImageView
import com.galmeto.base.bean.CustomAnchorBean

class AnchorCardAdapter: BaseQuickAdapter<CustomAnchorBean, BaseViewHolder>(R.layout.item_anchor_card, ArrayList()) {

    override fun convert(helper: BaseViewHolder?, item: CustomAnchorBean) {
        // With no holder the row is left unbound.
        if(helper == null)
            return
        //头像
        Glide.with(mContext)
            .load(item.avatar)
            .error(R.drawable.moments_loading_img_picture_ver)
            .placeholder(R.drawable.moments_loading_img_picture_ver)
            .into(helper!!.itemView.findViewById<RoundImageView>(R.id.ivAnchorImg))
        //名字
        helper!!.itemView.findViewById<TextView>(R.id.tvName).setText(item.nickname)
        //年龄
        helper!!.itemView.findViewById<TextView>(R.id.tvAge).setText(item.age)
        //签名
        helper!!.itemView.findViewById<TextView>(R.id.tvDes).setText(item.sign)
        //高度
        helper!!.itemView.findViewById<TextView>(R.id.tvHeight).setText(item.height)
        //星座
        helper!!.itemView.findViewById<TextView>(R.id.tvConstellation).setText(item.constellation)
        //喜不喜欢
        helper!!.itemView.findViewById<ImageView>(R.id.ivUnLike).visibility = View.GONE
        // Both icons are hidden on every bind, so recycled rows never show them.
        helper!!.itemView.findViewById<ImageView>(R.id.ivLike).visibility = View.GONE

        //点击详情页
        helper!!.itemView.findViewById<ConstraintLayout>(R.id.clBottomDes).setOnClickListener {
            // The whole bean goes into the Intent under "anchorInfo", so the detail screen must
            // read it back under the same key.
            mContext.startActivity(Intent(mContext,FindAnchorInfoActivity::class.java).putExtra("anchorInfo",item))
        }

    }
}
