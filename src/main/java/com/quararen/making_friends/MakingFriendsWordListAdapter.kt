/*
 * Keeps the broadcasts in memory and renders each one as a single padded TextView line. setList
 * swaps the whole list and redraws it. addList appends and notifies only the new range, which
 * suits messages that arrive one batch at a time. Binding reads the inner msg of each MsgBean.
 */
package com.quararen.making_friends

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgGiftMsg
import com.quararen.im.been.ActionMsgBean

/**
 * The full-server broadcasts, oldest first, one line each: "sender: text", or for a gift
 * "sender 送给 receiver gift x count".
 */
class MakingFriendsWordListAdapter(private val context: Context) :
    RecyclerView.Adapter<MakingFriendsWordListAdapter.Holder>() {

    private val msgs = ArrayList<ActionMsgBean>()

    /** Replaces the list. */
    fun setList(list: List<ActionMsgBean>) {
        msgs.clear()
        msgs.addAll(list)
        notifyDataSetChanged()
    }

    /** Appends to the list. */
    fun addList(list: List<ActionMsgBean>) {
        // The start index is read before appending: with 5 items held and 3 added, positions 5 to
        // 7 are notified.
        val start = msgs.size
        msgs.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount() = msgs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // An item that is not a MsgBean, or has no msg, binds to an empty line instead of failing.
        val msg = (msgs[position] as? MsgBean)?.msg
        holder.text.text = when {
            msg == null -> ""
            // The gift case is tested before the plain one, and a missing receiver prints as an
            // empty name.
            msgs[position] is MsgGiftMsg ->
                "${msg.fromUserInfo.nickname} 送给 ${msg.toUserInfo?.nickname ?: ""} ${msg.giftBean.giftName} x${msg.giftBean.giftNum}"
            else -> "${msg.fromUserInfo.nickname}: ${msg.content}"
        }
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
