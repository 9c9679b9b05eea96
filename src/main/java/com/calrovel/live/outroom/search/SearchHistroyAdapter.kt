/*
 * Shows each search-history string as the text of one grid cell; the adapter adds no click
 * handling of its own.
 */
package com.calrovel.live.outroom.search

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R

class SearchHistroyAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.griditem_search_history, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: String) {
        // The view is looked up on each bind, and the text is replaced whole, so an empty string
        // gives an empty cell.
        val tv_search_history_item = helper.itemView.findViewById<TextView>(R.id.tv_search_history_item)
        tv_search_history_item.text=item
    }
}
