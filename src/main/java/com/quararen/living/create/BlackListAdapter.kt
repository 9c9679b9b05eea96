/*
 * Shows a list of users in a RecyclerView, one row per entry. Each row shows the user's ID, avatar
 * and nickname, plus a button whose label and background depend on `is_black`. A button tap is
 * passed to whatever listener the caller registered. The caller replaces the whole data set
 * through `setBeanList`, which redraws every row.
 */
package com.quararen.living.create

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quararen.base.been.BlackUserBean
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R

class BlackListAdapter : RecyclerView.Adapter<BlackListAdapter.ViewHolder>() {
    /**
     * Starts empty, so `getItemCount` returns 0 until `setBeanList` is called.
     */
    private var beanList = arrayListOf<BlackUserBean.ListBean>()
    override fun getItemCount(): Int {
        return beanList.size
    }

    fun setBeanList(data: ArrayList<BlackUserBean.ListBean>) {
        // Keeps the caller's list reference. `notifyDataSetChanged` then rebinds every visible
        // row, because no per-item diff is computed.
        this.beanList = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.chatting_item_black_list,
                parent,
                false
            )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = beanList[position]
        holder.bind(bean)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Recycled holders are bound again, so both branches set text and background to overwrite
         * whatever a previous row left behind.
         */
        fun bind(bean: BlackUserBean.ListBean) {

            itemView.findViewById<TextView>(R.id.user_id).text = "ID:${bean.uid}"
            ImgUtil.loadImage(
                itemView.context,
                bean.avatar,
                itemView.findViewById(R.id.user_icon)
            )
            itemView.findViewById<TextView>(R.id.user_nick).text = bean.nickname
            // Only the value 1 picks the first label and background; any other value, such as 0,
            // takes the else branch.
            if (bean.is_black == 1) {
                itemView.findViewById<TextView>(R.id.delete_btn)
                    .text = "移除黑名单"
                itemView.findViewById<TextView>(R.id.delete_btn)
                    .setBackgroundResource(R.drawable.set_btn_removeblacklist_n)
            } else {
                itemView.findViewById<TextView>(R.id.delete_btn)
                    .text = "加入黑名单"
                itemView.findViewById<TextView>(R.id.delete_btn)
                    .setBackgroundResource(R.drawable.set_btn_joinblacklist_n)
            }
            // The listener is read when the click happens, so one registered after binding still
            // gets clicks. With none registered, the click does nothing.
            itemView.findViewById<TextView>(R.id.delete_btn).setOnClickListener {
                itemChatClickListener?.onChatClick(bean, bean.uid)
            }
        }

    }

    private var itemChatClickListener: OnItemChatClickListener? = null
    fun setItemChatClickListener(onItemChatClickListener: OnItemChatClickListener) {
        this.itemChatClickListener = onItemChatClickListener

    }

    interface OnItemChatClickListener {

        fun onChatClick(bean: BlackUserBean.ListBean, uid: String)

    }
}
