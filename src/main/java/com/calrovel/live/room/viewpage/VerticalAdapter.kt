/*
 * Binds LiveModel entries to a vertical pager that seems endless. The item count is reported as
 * Int.MAX_VALUE, and each position is folded back onto the data list with a modulo, so item lookup
 * and view type repeat the data in a loop.
 */
package com.calrovel.live.room.viewpage

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.calrovel.live.R
import com.galmeto.base.bean.live.LiveModel

class VerticalAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(
    R.layout.item_vertical_page
) {


    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position % data.size)
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    override fun convert(helper: BaseViewHolder?, item: LiveModel?) {
        helper!!.setVisible(R.id.iv_cover,true)
        ImageLoader.with(mContext).load(item?.cover).thumbnail(0.1f)
            .into(helper.getView<ImageView>(R.id.iv_cover))
    }

    override fun getItem(position: Int): LiveModel? {
        // With 3 entries, position 7 maps to index 7 % 3 = 1, so the pages cycle through the same
        // items.
        return data[position % data.size]
    }

}
