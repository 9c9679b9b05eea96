/*
 * Binds each LiveModel to a followed-list row. It sizes the cover view from the screen width,
 * loads the host avatar rounded into it, and fills in the nickname and location. It then switches
 * between an animated online badge and an offline image based on createTime. BaseQuickAdapter
 * calls convert for every bound row, so each branch sets both views to clear what a recycled row
 * left behind.
 */
package com.calrovel.live.outroom.tab

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.calrovel.live.view.SimpleWebpView
import com.galmeto.base.bean.live.LiveModel

class LiveListNewGzAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_live_new_guanzhu, arrayListOf()) {

    override fun convert(holder: BaseViewHolder, comment: LiveModel) {
        val rvItemUserAvatar =
            holder.itemView.findViewById<ImageView>(R.id.live_cover)
        val params = rvItemUserAvatar.layoutParams
        //图片允许的最大宽度
        val maxW1 = ScreenUtils.getScreenWidth(mContext) / 3
        params.width = maxW1
        params.height = ScreenUtils.getScreenWidth(mContext) / 9 * 4
        holder.itemView.findViewById<ImageView>(R.id.live_cover).layoutParams = params
        GlideHelper.loadRoundedImage(holder.getView<ImageView>(R.id.live_cover), comment.host.avatar, 10)
        holder.setText(R.id.tvNickname, comment.host.username)
        if (comment.lbs.address.isNullOrEmpty()) {
            holder.setText(R.id.tvLocation, "未知")
        } else {
            holder.setText(R.id.tvLocation, comment.lbs.address)
        }

        val onlineWebp = holder.getView<SimpleWebpView>(R.id.onLineWebp)

        // Only a createTime of exactly "0" counts as offline. setGone(id, true) shows offLineImg
        // and false removes it from the layout, so the badge and the image are always in opposite
        // states.
        if (comment.createTime == "0") {

            onlineWebp.visibility = View.GONE

            holder.setGone(R.id.offLineImg, true)
        } else {
            holder.setGone(R.id.offLineImg, false)
            onlineWebp.visibility = View.VISIBLE
            onlineWebp.loadResource(R.drawable.living_online)
            onlineWebp.setAutoPlay(true)
        }


    }
}
