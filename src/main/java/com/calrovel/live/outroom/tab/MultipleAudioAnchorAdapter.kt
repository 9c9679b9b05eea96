/*
 * Fills a staggered grid that mixes audio-room cards with full-width ad slots.
 * MultipleAudioAnchorBean.getItemType picks the layout registered in init, and convert branches on
 * the same type. Room cards get a sized cover, room icon, name, online count, ID and a custom
 * font. Ad items move the bean's prepared adView into the card's container.
 */
package com.calrovel.live.outroom.tab

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import java.util.ArrayList

class MultipleAudioAnchorAdapter :
    BaseMultiItemQuickAdapter<MultipleAudioAnchorBean, BaseViewHolder>(ArrayList()) {

    /**
     * Each item type must be registered here before binding, or the adapter has no layout to
     * inflate for it.
     */
    init {
        addItemType(MultipleAudioAnchorBean.TYPE_AUDIO, R.layout.item_live_audio)
        addItemType(MultipleAudioAnchorBean.TYPE_AD, R.layout.item_moment_ad)
    }

    @SuppressLint("WrongConstant")
    override fun convert(holder: BaseViewHolder, been: MultipleAudioAnchorBean) {
        val layoutParams =
            holder.itemView.layoutParams
        if (been.type == MultipleAudioAnchorBean.TYPE_AUDIO) {
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                // Room cards take one column. The flag is set on every bind because the holder
                // keeps its layout params between uses.
                layoutParams.setFullSpan(false)
            }

            val  liveModel    = been.voiceHostModel
            if (liveModel != null) {
                val params = holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams
                // Only the height is set, to half the screen less 9dp, for example 540 - 27 =
                // 513px on a 1080px screen at density 3. The width comes from the layout.
                params.height = ScreenUtils.getScreenWidth(mContext)/2 - ScreenUtils.dp2px(mContext, 9f)
                holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams = params
                GlideHelper.loadRoomIcon(
                    holder.getView(com.yangtao.shipin.app.R.id.live_cover),
                    liveModel.chat_room_icon
                )
                // setText returns the holder, so the three texts are chained. The room ID is shown
                // as "ID: " followed by chat_room_id.
                holder.setText(com.galmeto.im.R.id.nickname, liveModel.chat_room_name) .setText(com.yangtao.shipin.app.R.id.tvOnLineNum, liveModel.chat_online_num.toString()) .setText(R.id.rvRoomId,"ID: "+liveModel.chat_room_id)
                // The font file is loaded from assets again on every bind of a room card.
                val typeface = Typeface.createFromAsset(
                    com.calrovel.live.utils.VideoUtil.getContext().assets,
                    "DINCond-Bold.otf"
                )
                holder.itemView.findViewById<TextView>(R.id.tvOnLineNum).typeface = typeface
            }

        } else if(been.type == MultipleAudioAnchorBean.TYPE_AD){
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                // An ad item spans all columns of the grid.
                layoutParams.setFullSpan(true)
            }
            val mAdContainer = holder.itemView.findViewById<FrameLayout>(com.yangtao.shipin.app.R.id.adContainer)
            // Clears whatever this container held from its previous bind.
            mAdContainer.removeAllViews()
            try {
                // A View can have only one parent, and addView throws if adView is still attached
                // elsewhere, so it is first detached from its old parent. When it has no parent,
                // the thrown exception is caught and binding continues.
                val removeView = been.adView?.parent
                if (removeView != null) {
                    (removeView as ViewGroup).removeView(been.adView)
                } else {
                    throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup")
                }
            } catch (t: Throwable) {
            }
            mAdContainer.addView(been.adView)
        }
    }
}
