/*
 * Fills one cell per LiveModel: a square rounded cover, an optional distance, the host's username,
 * viewer count, level and location text.
 */
package com.calrovel.live.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.galmeto.base.bean.live.LiveModel

class NearbyAdapter(layoutResId: Int, data: List<LiveModel>?)  :BaseQuickAdapter<LiveModel,BaseViewHolder>(layoutResId,data) {

    override fun convert(viewHolder: BaseViewHolder, item: LiveModel) {

        val params = viewHolder.getView<ImageView>(R.id.iv_nearby_cover).layoutParams
        // Width and height use the same third of the screen width, so a 1080 px screen gives a 360
        // x 360 cover.
        params.width = ScreenUtils.getScreenWidth(viewHolder.itemView.context) / 3
        params.height = ScreenUtils.getScreenWidth(viewHolder.itemView.context) / 3
        viewHolder.getView<ImageView>(R.id.iv_nearby_cover).layoutParams = params

        GlideHelper.loadCornerImage(viewHolder.getView(R.id.iv_nearby_cover), item.cover, 4)
        // TextUtils.isEmpty treats null and empty alike, so either hides the distance label; a
        // distance of "1.2" shows as "1.2km".
        if(TextUtils.isEmpty(item.distance)){
            viewHolder.setVisible(R.id.tv_nearby_distance,false)
        }else{
            viewHolder.setVisible(R.id.tv_nearby_distance,true)
            viewHolder.setText(R.id.tv_nearby_distance,item.distance+"km")
        }
        val host = item.host
        viewHolder.setText(R.id.tv_nearby_name, host.username)
        viewHolder.setText(R.id.tv_nearby_number,(item.watchCount.toString())+"人看")
        viewHolder.setText(R.id.tv_nearby_icon,item.level.toString())
        // A null lbs or an empty address falls back to a fixed placeholder string.
        viewHolder.setText(R.id.tv_nearby_location,if(TextUtils.isEmpty(item.lbs?.address)) "未知" else item.lbs?.address)

    }
}
