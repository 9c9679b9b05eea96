/*
 * Binds each followed host's LiveModel to a header card showing the cover, address and host name,
 * plus an online or offline marker chosen from createTime.
 */
package com.calrovel.live.outroom.tab

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.view.SimpleWebpView
import com.galmeto.base.bean.live.LiveModel

class LiveListFollowHeadAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_live_herder_follow, mutableListOf()) {
    override fun convert(holder: BaseViewHolder, comment: LiveModel) {
        GlideHelper.loadHeaderCover(holder.getView(com.yangtao.shipin.app.R.id.live_cover),comment.cover)
        // A missing lbs or address shows "未知" ("unknown") instead.
        if (comment.lbs?.address == null){
            holder.setText(R.id.strAddress,"未知")
        } else {
            holder.setText(R.id.strAddress,"${comment.lbs.address}")
        }
        var onLineWebp = holder.getView<SimpleWebpView>(R.id.onLineWebp)
        // A createTime of "0" counts as offline: the animated webp and ivOnline are hidden and
        // offLineImg is shown. Any other value does the reverse and starts the looping
        // living_online animation.
        if (comment.createTime == "0") {
            onLineWebp.visibility = View.GONE
            holder.setGone(R.id.offLineImg, true)
            holder.setGone(R.id.ivOnline, false)
        } else {
            holder.setGone(R.id.offLineImg, false)
            holder.setGone(R.id.ivOnline, true)
            onLineWebp.visibility = View.VISIBLE
            onLineWebp.loadResource(R.drawable.living_online)
            onLineWebp.setAutoPlay(true)
        }

        holder.setText(R.id.nickname,comment.host.username)
    }

}
