/*
 * Adapter for sticker option rows built on BaseQuickAdapter: each row is bound by bindOptionItem,
 * and a tap on a row is passed to itemClickListener together with its holder and item.
 */
package com.quararen.beautyui.page.stick

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.beautyui.R
import sensetime.senseme.com.effects.view.StickerOptionsItem

class StickerQuickOptionsAdapter: BaseQuickAdapter<StickerOptionsItem, BaseViewHolder>(R.layout.sticker_options_item, ArrayList()) {
    var itemClickListener: ((holder: BaseViewHolder, item: StickerOptionsItem) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: StickerOptionsItem) {
        bindOptionItem(holder, item)
        // The listener is set again on every bind, so a recycled row reports the item it currently
        // shows.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(holder, item)
        }
    }

    fun bindOptionItem(holder: BaseViewHolder, item: StickerOptionsItem) {
        // The flag a controls both the check mark and the icon: b is shown when a is true, and a_5
        // otherwise.
        holder.itemView.findViewById<ImageView>(R.id.iv_select_flag).visibility = if (item.a) View.VISIBLE else View.GONE
        holder.itemView.findViewById<ImageView>(R.id.iv_sticker_options_icon).setImageResource(if (item.a) item.b else item.a_5)
    }
}
