/*
 * Lists room labels with single selection. Each row shows a label's name and its selected state. A
 * tap clears every label's flag, marks the tapped one, reports its id and redraws the whole list.
 */
package com.quararen.living.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.room.RoomlabelBean
import com.quararen.living.R

import kotlinx.android.synthetic.main.chatting_item_chat_type.view.*

class ChatTypeAdapter(data: List<RoomlabelBean>) : BaseQuickAdapter<RoomlabelBean, BaseViewHolder>(R.layout.chatting_item_chat_type, data) {

    private var listener: OnSelectedListener? = null

    override fun convert(helper: BaseViewHolder, item: RoomlabelBean) {
        helper.itemView.tv_selected.isSelected=item.isSelected
        helper.itemView.tv_selected.text=item.name
        // single selection: clear all, then mark the clicked label
        helper.itemView.setOnClickListener {
            data.forEach {
                it.isSelected=false
            }
            // The bean is looked up by the holder's current adapter position, not the item
            // captured at bind time.
            data[helper.adapterPosition].isSelected=true
            listener?.onSelected(item.id)
            notifyDataSetChanged()
        }
    }

    fun setOnSelectedListener(onSelectedListener: OnSelectedListener?) {
        listener = onSelectedListener
    }

    interface OnSelectedListener {
        fun onSelected(id: Int)
    }

}
