/*
 * Binds each gift-broadcast record to one row of item_broadcast_gift. GlideHelper loads the sender
 * avatar, the receiver avatar and the gift image. The two nicknames, a room ID label and an "x"
 * count are set as text, and the count is drawn in the DINCond-Bold typeface from the app assets.
 */
package com.calrovel.live.outroom.tab

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.room.BroadcastBean
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.VideoUtil
import de.hdodenhof.circleimageview.CircleImageView

class BroadcastGiftAdapter :
    BaseQuickAdapter<BroadcastBean, BaseViewHolder>(R.layout.item_broadcast_gift) {
    override fun convert(helper: BaseViewHolder, item: BroadcastBean) {
        GlideHelper.loadImage(helper.itemView.findViewById<CircleImageView>(R.id.civSendAvatar),item.uavatar)
        GlideHelper.loadImage(helper.itemView.findViewById<CircleImageView>(R.id.civGetAvatar),item.ravatar)
        GlideHelper.loadImage(helper.itemView.findViewById<ImageView>(R.id.ivGiftIcon),item.grab_img)
        helper.setText(R.id.tvSendName,item.unickname)
            .setText(R.id.tvGetName,item.rnickname)
            .setText(R.id.tvRoomId,"（房间ID：${item.room_id}）")
            .setText(R.id.tvGiftNum,"x${item.grab_num}")
        // The font is read from assets on every bind, so this file name must match an asset that
        // ships with the app.
        var typeface = Typeface.createFromAsset(VideoUtil.getContext().assets, "DINCond-Bold.otf")
        val tvGiftNum = helper.itemView.findViewById<TextView>(R.id.tvGiftNum)
        tvGiftNum.typeface = typeface

    }

}
