/*
 * Binds each emoji entry to a row of the chatting_item_emoji layout. The icon is loaded into
 * emoji_icon through ImgUtil, and the text is shown in emoji_text.
 */
package com.quararen.emoji

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.im.EmojiItemBean
import com.quararen.base.utils.ImgUtil

class EmojiAdapter(data: MutableList<EmojiItemBean>) :
    BaseQuickAdapter<EmojiItemBean, BaseViewHolder>(R.layout.chatting_item_emoji, data) {
    override fun convert(helper: BaseViewHolder, bean: EmojiItemBean) {
        ImgUtil
            .loadImage(
                helper.itemView.context,
                bean.emoji_icon,
                helper.itemView.findViewById<ImageView>(R.id.emoji_icon)
            )
        val textView = helper.itemView.findViewById<TextView>(R.id.emoji_text)
        textView.text = bean.emoji_text
    }
}
