/*
 * Renders the mic countdown number choices: items with select set get white text and the countdown
 * image, and the rest get 60%-alpha white text and a shape background.
 */
package com.quararen.living.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.MicTimerNumberBean
import com.quararen.living.R
import org.jetbrains.anko.backgroundResource

class MicTimerAdapter(data:List<MicTimerNumberBean>):BaseQuickAdapter<MicTimerNumberBean,BaseViewHolder>
    (R.layout.chatting_item_mic_timer,data) {

    override fun convert(helper: BaseViewHolder, item: MicTimerNumberBean) {
        helper.itemView.findViewById<TextView>(R.id.number_tv).text = item.number
        // The text color and the background are both set for either value of select, so rebinding
        // after select changes fully restores a recycled view.
        helper.itemView.findViewById<TextView>(R.id.number_tv).setTextColor(
            Color.parseColor(if(item.select) "#ffffff" else "#99FFFFFF"))
        helper.itemView.findViewById<TextView>(R.id.number_tv)
            .backgroundResource = if(item.select) R.drawable.voice_countdown_img_n
                                    else R.drawable.shape_mic_count_down
    }
}
