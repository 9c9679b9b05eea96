package com.quararen.living.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.ChestBean
import com.quararen.living.R

/**
 * Binds each chest entry to a single image button. The button's background is the entry's image
 * resource and its selected state follows the entry. Button clicks are registered as child clicks
 * for the host's child-click listener.
 */
class ChestAdapter(data: List<ChestBean>) : BaseQuickAdapter<ChestBean, BaseViewHolder>(R.layout.chatting_item_chest, data) {
    override fun convert(helper: BaseViewHolder, item: ChestBean) {
        helper.setBackgroundRes(R.id.iv_button,item.img)
        helper.itemView.findViewById<ImageView>(R.id.iv_button).isSelected=item.selected
        helper.addOnClickListener(R.id.iv_button)
    }
}
