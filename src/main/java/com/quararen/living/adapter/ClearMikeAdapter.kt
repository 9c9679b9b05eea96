/*
 * Shows a plain list of strings, putting each one into the row's mic_tv text view, with no click
 * handling of its own.
 */
package com.quararen.living.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.living.R

import kotlinx.android.synthetic.main.chatting_item_clear_mike.view.*

class ClearMikeAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.chatting_item_clear_mike, data) {

    override fun convert(helper: BaseViewHolder, bean: String) {
        helper.itemView.mic_tv.text = bean
    }
}
