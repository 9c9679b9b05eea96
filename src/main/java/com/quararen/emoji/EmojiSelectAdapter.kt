/*
 * Renders emoji group icons as selectable tabs, painting the selected one grey and the rest white.
 * Selection lives in each bean's isSelect flag. The first group starts selected, and update moves
 * the selection.
 */
package com.quararen.emoji

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.im.EmojiGroupBean
import com.quararen.base.utils.ImgUtil
import kotlinx.android.synthetic.main.chatting_item_select_emoji.view.*

class EmojiSelectAdapter(emojiGroup: List<EmojiGroupBean>) : BaseQuickAdapter<EmojiGroupBean, BaseViewHolder>(R.layout.chatting_item_select_emoji, emojiGroup) {

    init {
        if (!emojiGroup.isEmpty()) {
            // This mutates the caller's bean directly.
            emojiGroup[0].isSelect = true
        }
    }

    override fun convert(helper: BaseViewHolder, bean: EmojiGroupBean) {
        ImgUtil.loadImage(helper.itemView.context, bean.emoji_group_icon, helper.itemView.emoji_mini_icon)
        if (bean.isSelect) helper.itemView.item_content.setBackgroundColor(Color.parseColor("#CCCCCC")) else
            helper.itemView.item_content.setBackgroundColor(Color.parseColor("#FFFFFF"))
    }

    // Only the bean at position ends up selected, and all rows are redrawn. For example, update(2)
    // with four groups leaves only index 2 true, while an out-of-range position leaves none
    // selected.
    fun update(position: Int) {
        data.forEachIndexed { index, bean ->
            bean.isSelect = index == position
        }
        notifyDataSetChanged()
    }


}
