/*
 * Shows a list of operation entries, each with a title, a top icon and an optional apply-notice
 * badge. A tap sends only the entry's type code to the listener. setItems swaps in the caller's
 * list and redraws every row.
 */
package com.quararen.living.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quararen.base.been.room.ChattingOperateBean
import com.quararen.living.R

import kotlinx.android.synthetic.main.chatting_item_operate.view.*

class ChattingOperateAdapter : RecyclerView.Adapter<ChattingOperateAdapter.ViewHolder>() {
    // Type codes run from 1 to 17. The hex and decimal literals give the same plain integers.
    companion object {
        const val OPERATE_TYPE_1 = 0x1

        const val OPERATE_TYPE_2 = 0x2

        const val OPERATE_TYPE_3 = 0x3

        const val OPERATE_TYPE_4 = 0x4

        const val OPERATE_TYPE_5 = 0x5

        const val OPERATE_TYPE_6 = 0x6

        const val OPERATE_TYPE_7 = 0x7

        const val OPERATE_TYPE_8 = 0x8

        const val OPERATE_TYPE_9 = 0x9

        const val OPERATE_TYPE_10 = 10

        const val OPERATE_TYPE_11 = 11

        const val OPERATE_TYPE_12 = 12

        const val OPERATE_TYPE_13 = 13

        const val OPERATE_TYPE_14 = 14

        const val OPERATE_TYPE_15 = 15

        const val OPERATE_TYPE_16 = 16

        const val OPERATE_TYPE_17 = 17

    }

    private var listener: OnItemClickListener? = null

    private var items = ArrayList<ChattingOperateBean>()

    override fun getItemCount() = items.size

    fun setItems(list: ArrayList<ChattingOperateBean>) {
        // The caller's list is kept by reference, so the caller's later changes appear only after
        // another notify call.
        items = list;
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.chatting_item_operate, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        listener = onItemClickListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(bean: ChattingOperateBean) {
                itemView.operate_tv.text = bean.title

            // The icon resource goes in the top drawable slot, and 0 leaves the start, end and
            // bottom slots empty.
            itemView.operate_tv.setCompoundDrawablesWithIntrinsicBounds(0,bean.icon,0,0)
                // GONE also frees the badge's layout space when there is no notice.
                itemView.apply_notice_tv.visibility= if (bean.isShowApplyNotice) View.VISIBLE else View.GONE
                itemView.setOnClickListener {
                    // With no listener set, the tap is ignored.
                    listener?.onItemClick(bean.type)
                }

        }
    }

    interface OnItemClickListener {
        fun onItemClick(type: Int)
    }
}
