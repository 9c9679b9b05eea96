/*
 * Shows a list of MakeFriendBean rows in a RecyclerView, each with avatar, nickname, message text,
 * wealth level and a gender-styled age badge, and tapping a row joins that row's room. The adapter
 * owns one mutable ArrayList that every read and write goes through. Methods that change its
 * contents rewrite it in place and then call notifyDataSetChanged, so each change redraws all
 * rows. MsgBean input is wrapped one-to-one into MakeFriendBean before it is stored.
 */
package com.quararen.making_friends

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quararen.base.been.MakeFriendBean
import com.quararen.base.been.im.MsgBean
import com.quararen.base.helper.RoomJoinOpt
import com.quararen.base.utils.ImgUtil
import com.quararen.base.weigdt.LevelView

class MakingFriendsAdapter(private var context: Activity) : RecyclerView.Adapter<MakingFriendsAdapter.ViewHolder>() {
    /**
     * Backing list shared by the count, the bind and every mutator; getFriends and getFriendList
     * hand out this same object.
     */
    private var friends = ArrayList<MakeFriendBean>()
    fun getFriends(): ArrayList<MakeFriendBean> {
        return friends
    }

    /**
     * Swaps the list reference without notifying, so the caller must trigger a refresh; later
     * appends then mutate the caller's list.
     */
    fun setFriends(friends: ArrayList<MakeFriendBean>) {
        this.friends = friends
    }

    /**
     * Clears first, so an empty msgs list leaves zero rows after the redraw.
     */
    fun resetMessages(msgs: ArrayList<MsgBean>) {
        friends.clear()
        for (bean in msgs) {
            friends.add(MakeFriendBean(bean))
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return friends.size
    }

    /**
     * Adds to the end but still redraws every row rather than notifying the inserted range.
     */
    fun appendFriends(msgs: ArrayList<MakeFriendBean>) {
        friends.addAll(msgs)
        notifyDataSetChanged()
    }

    fun replaceFriends(msgs: List<MakeFriendBean>) {
        friends.clear()
        friends.addAll(msgs)
        notifyDataSetChanged()
    }

    fun appendMessages(msgs: ArrayList<MsgBean>) {
        for (bean in msgs) {
            friends.add(MakeFriendBean(bean))
        }
        notifyDataSetChanged()
    }

    fun getFriendList(): ArrayList<MakeFriendBean> {
        return friends
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.chatting_item_full_service_msg, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Reads friends[position] at bind time, so the row shows whatever the list holds when it
         * is bound.
         */
        fun bindItem(position: Int) {
            ImgUtil.loadImage(
                context,
                friends[position].face,
                itemView.findViewById<ImageView>(R.id.user_header_iv)
            )
            itemView.findViewById<TextView>(R.id.user_nick_tv).text = friends[position].nickname
            itemView.findViewById<TextView>(R.id.msg_content_tv).text = friends[position].content

            val levelView = itemView.findViewById<LevelView>(R.id.wealth_level_iv)
            levelView.setWealthLevel(friends[position].wealth_level)
            // Only gender 1 selects the man background and icon; any other value, such as 0 or 2,
            // selects the women drawables.
            itemView.findViewById<TextView>(R.id.user_age)
                .setBackgroundResource(if (friends[position].gender == 1) R.drawable.base_sex_man_bg else R.drawable.base_sex_women_bg)
            itemView.findViewById<TextView>(R.id.user_age).setCompoundDrawablesWithIntrinsicBounds(
                if (friends[position].gender == 1) R.drawable.base_sex_man else R.drawable.base_sex_women,
                0,
                0,
                0
            )
            // Tapping passes the row's room_id as a string to joinRoomFromHotList with the flag
            // set to true.
            itemView.setOnClickListener {
                if (!TextUtils.isEmpty("" + friends[position].room_id)) {
                    RoomJoinOpt.joinRoomFromHotList(context, "" + friends[position].room_id, true)
                }
            }


        }
    }
}
