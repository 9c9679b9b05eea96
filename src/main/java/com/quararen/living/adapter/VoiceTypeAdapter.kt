/*
 * Renders each voice type as a pill-shaped label. A selected type gets a solid fill and white
 * text. An unselected type gets a white fill, a 1dp grey outline and grey text.
 */
package com.quararen.living.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.noober.background.drawable.DrawableCreator
import com.quararen.base.been.room.VoiceTypeBean
import com.quararen.living.R
import com.scwang.smartrefresh.layout.util.DensityUtil

class VoiceTypeAdapter(data: List<VoiceTypeBean>) : BaseQuickAdapter<VoiceTypeBean, BaseViewHolder>(R.layout.chatting_item_voice_type, data) {

    override fun convert(helper: BaseViewHolder, bean: VoiceTypeBean) {
        // The label shows the name taken from the bean's type.
        helper.itemView.findViewById<TextView>(R.id.type_tv).text = bean.type.voiceName
        helper.itemView.findViewById<TextView>(R.id.type_tv).run {
            // A 150f corner radius is large enough to give short labels fully rounded ends.
            background = if (bean.isSelect)
                DrawableCreator.Builder()
                        .setCornersRadius(150f)
                        .setSolidColor(Color.parseColor("#FF7D72F1"))
                        .build()
            else DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor("#ffffff"))
                    .setStrokeColor(Color.parseColor("#CCCCCC"))
                    .setStrokeWidth(DensityUtil.dp2px(1f).toFloat())
                    .setCornersRadius(150f)
                    .build()
        }
        // The text colour is switched together with the background, so it stays readable against
        // the fill.
        helper.itemView.findViewById<TextView>(R.id.type_tv).setTextColor(if (bean.isSelect) Color.parseColor("#ffffff") else Color.parseColor("#666666"))
    }
}
