/*
 * Binds each VoiceHostModel to an audio-room card. The cover frame's height is set to half the
 * screen width less 9dp, while its width is left to the layout. The room icon, name, online count
 * and "ID: " label are then filled in, and the count is drawn in DINCond-Bold.
 */
package com.calrovel.live.outroom.tab

import android.graphics.Typeface
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.calrovel.live.utils.VideoUtil
import com.galmeto.base.bean.live.VoiceHostModel

class LiveListAudioAdapter : BaseQuickAdapter<VoiceHostModel, BaseViewHolder>(R.layout.item_live_audio, mutableListOf()) {
    override fun convert(holder: BaseViewHolder, comment: VoiceHostModel) {
        val layoutParams = holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams
        // With a 1080px screen and 27px from dp2px, the height is 540 - 27 = 513px.
        layoutParams.height = ScreenUtils.getScreenWidth(mContext) / 2 - (ScreenUtils.dp2px(mContext,9f))
        holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams = layoutParams

        GlideHelper.loadRoomIcon(holder.getView(com.yangtao.shipin.app.R.id.live_cover),comment.chat_room_icon)


        holder.setText(R.id.nickname,comment.chat_room_name)
            .setText(R.id.tvOnLineNum ,"${comment.chat_online_num}")
            .setText(R.id.rvRoomId,"ID: ${comment.chat_room_id}")

        val typeface = Typeface.createFromAsset(VideoUtil.getContext().assets, "DINCond-Bold.otf")
        holder.itemView.findViewById<TextView>(R.id.tvOnLineNum).typeface = typeface
    }

}
