/*
 * Binds topic items: it sets the topic text, shows the check mark only for selected items, and
 * gives each row a background and check image level that cycles with its position.
 */
package com.quararen.living.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.RoomTopicBean
import com.quararen.living.R

class RoomTopicAdapter(data: ArrayList<RoomTopicBean>) : BaseQuickAdapter<RoomTopicBean, BaseViewHolder>(R.layout.chatting_item_room_topic, data) {

    override fun convert(helper: BaseViewHolder, item: RoomTopicBean) {
        // The level is (position + 1) % 6, which cycles through 0..5: position 0 gives 1, position
        // 4 gives 5, and position 5 wraps to 0.
        helper.itemView.findViewById<ImageView>(R.id.bg_iv).setImageLevel((helper.adapterPosition + 1) % 6)
        helper.itemView.findViewById<ImageView>(R.id.check_iv).setImageLevel((helper.adapterPosition + 1) % 6)
        helper.itemView.findViewById<ImageView>(R.id.check_iv).visibility = if (item.isSelect) View.VISIBLE else View.GONE
        helper.itemView.findViewById<TextView>(R.id.topic_tv).run {
            text = item.topic
        }
    }
}
