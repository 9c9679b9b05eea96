/*
 * Binds each String in the list as an image source: convert passes it, with the row's context, to
 * ImgUtil.loadImage to fill the row's label_iv view.
 */
package com.quararen.living.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R

class WordListItemLabelAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.chatting_item_word_label,data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        ImgUtil.loadImage(helper.itemView.context,item,helper.itemView.findViewById(R.id.label_iv))
    }
}
