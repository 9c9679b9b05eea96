/*
 * Binds search-browse grid cells from SearchBroweModel items. A status of 1 shows an animated live
 * badge, and a room_password of "1" shows the private-room marker. The host's avatar and username
 * are read from livedata.
 */
package com.calrovel.live.outroom.search

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.view.SimpleWebpView
import com.galmeto.base.bean.SearchBroweModel

class BrowseAdapter : BaseQuickAdapter<SearchBroweModel, BaseViewHolder>(R.layout.griditem_search_browe, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: SearchBroweModel) {
        val tv_search_browse_name = helper.itemView.findViewById<TextView>(R.id.tv_search_browse_name)
        val tv_search_browse_live = helper.itemView.findViewById<SimpleWebpView>(R.id.tv_search_browse_live)
        val iv_search_browse_head = helper.itemView.findViewById<ImageView>(R.id.iv_search_browse_head)
        // Only status 1 counts as live. Every other value hides the badge.
        if (item.status == 1) {
            tv_search_browse_live.visibility = View.VISIBLE
            // The badge animation is loaded again and set to autoplay on every bind, so a recycled
            // cell starts playing it too.
            tv_search_browse_live.loadResource(R.drawable.living)
            tv_search_browse_live.setAutoPlay(true)
        } else {
            // GONE frees the badge's space and clears a badge left on a recycled cell.
            tv_search_browse_live.visibility = View.GONE
        }
        // The marker shows only when livedata exists and room_password is exactly "1". A null
        // livedata, a null password or any other value hides it.
        if (item.livedata!=null&&item.livedata.room_password!=null&&item.livedata.room_password=="1"){
            helper.itemView.findViewById<RelativeLayout>(R.id.rl_private_room).visibility=View.VISIBLE
        }else{
            helper.itemView.findViewById<RelativeLayout>(R.id.rl_private_room).visibility=View.GONE
        }
        // Avatar and name both come from livedata.host and are cleared when livedata is
        // null.
        if (item.livedata != null) {
            GlideHelper.loadImage(iv_search_browse_head, item.livedata.host.avatar)
            tv_search_browse_name.text = item.livedata.host.username
        } else {
            iv_search_browse_head.setImageDrawable(null)
            tv_search_browse_name.text = ""
        }
    }
}
