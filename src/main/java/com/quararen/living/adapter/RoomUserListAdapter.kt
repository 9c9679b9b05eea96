/*
 * Shows a list of users in a RecyclerView, one row per UserInfo in the list passed in. Each row
 * shows a gender badge, an ID, a VIP level, an avatar and a nickname. A tap on the row is passed
 * to the WordClickListener along with that row's view and user.
 */
package com.quararen.living.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quararen.base.been.UserInfo
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R
import com.quararen.living.callback.WordClickListener
import com.galmeto.base.utils.DrawableUtility
import kotlinx.android.synthetic.main.chatting_item_user_list.view.*

class RoomUserListAdapter(private val mList: ArrayList<UserInfo>, private var listener: WordClickListener) : RecyclerView.Adapter<RoomUserListAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.chatting_item_user_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mList[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Rows are reused, so every field is set again on each bind; this stops values from a
         * previous user showing through.
         */
        fun bind(userInfo: UserInfo) {
            itemView.apply {
                // Only sex 1 gets the boy badge; every other value, including 0 or an unexpected
                // number, gets the girl badge.
                when (userInfo.sex) {
                    1 -> {
                        user_age.setBackgroundResource(R.drawable.btn_icon_boy_n)
                    }
                    else -> {
                        user_age.setBackgroundResource(R.drawable.btn_icon_girl_n)
                    }
                }
                // For example, a good_number of 1024 is shown as "ID:1024".
                user_id.text = "ID:${userInfo.good_number}"
                // vip_level is converted to Int before DrawableUtility maps it to a background
                // resource.
                ivVipLevel.setBackgroundResource(DrawableUtility.getVipLevel(userInfo.vip_level.toInt()))

                ImgUtil.loadImage(context, userInfo.avatar, user_icon)
                user_nick.text = userInfo.nickname
                // The listener is set again on each bind, so a recycled row reports its current
                // user rather than an earlier one.
                setOnClickListener {
                    listener.onWordClick(it, userInfo)
                }
            }
        }
    }
}
