/*
 * Binds each room background item: it loads the item's image into a rounded view and draws a
 * stroked border only around the selected item. A partial refresh that carries the "select"
 * payload skips the image load and only redraws that border from the adapter's list. This lets
 * selection changes update cheaply.
 */
package com.quararen.living.adapter

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.noober.background.drawable.DrawableCreator
import com.quararen.base.been.RoomBgBean
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R
import com.scwang.smartrefresh.layout.util.DensityUtil

class RoomBgAdapter(data: ArrayList<RoomBgBean>) : BaseQuickAdapter<RoomBgBean, BaseViewHolder>(R.layout.chatting_item_room_bg, data) {

    override fun convert(helper: BaseViewHolder, item: RoomBgBean) {
        val url = item.url
        // The image is loaded by URL into the same view whose corner rounding is set next.
        ImgUtil.loadImage(helper.itemView.context, url, helper.itemView.findViewById<SimpleDraweeView>(R.id.bg_sv), Int.MAX_VALUE)
        helper.itemView.findViewById<SimpleDraweeView>(R.id.bg_sv).hierarchy.run {
            // Selected and unselected items currently get the same 8dp corner radius.
            setRoundingParams(if (item.isSelect) RoundingParams.fromCornersRadius(DensityUtil.dp2px(8f).toFloat()) else RoundingParams.fromCornersRadius(DensityUtil.dp2px(8f).toFloat()))
        }

        helper.itemView.findViewById<ImageView>(R.id.border_iv).run {
            // Unselected items get an empty drawable, which clears a border left on a recycled
            // view. WebP URLs get square border corners (0); every other URL gets 8dp.
            background = if (item.isSelect) {
                DrawableCreator.Builder()
                        .setCornersRadius(if (url.endsWith("webp")) 0f else DensityUtil.dp2px(8f).toFloat())
                        .setStrokeColor(Color.parseColor("#E6426A"))
                        .setStrokeWidth(3f)
                        .build()
            } else {
                DrawableCreator.Builder().build()
            }

        }
    }

    /**
     * An empty payload list means a full rebind, which goes through super and ends in convert.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if(payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads)
        }else{
            for (payload in payloads){     //局部刷新
                // Payloads are matched by their string form, so passing the string "select" works;
                // any other payload is ignored and leaves the row unchanged.
                when (payload.toString()) {
                    "select" -> {
                        holder.itemView.findViewById<ImageView>(R.id.border_iv).run {
                            // Selection is read from data[position], so position must still index
                            // the current list when the payload arrives.
                            background = if (data[position].isSelect) {
                                DrawableCreator.Builder()
                                        .setCornersRadius(if (data[position].url.endsWith("webp")) 0f else DensityUtil.dp2px(8f).toFloat())
                                        .setStrokeColor(Color.parseColor("#E6426A"))
                                        .setStrokeWidth(3f)
                                        .build()
                            } else {
                                DrawableCreator.Builder().build()
                            }

                        }
                    }
                }
            }
        }
    }
}
