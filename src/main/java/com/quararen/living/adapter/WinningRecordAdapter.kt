/*
 * Lists winning records in a RecyclerView. addRecords appends records to the list, while
 * setRecords replaces the list outright; both then refresh the whole list.
 */
package com.quararen.living.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quararen.base.been.room.RecordBean
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R
import kotlinx.android.synthetic.main.chatting_item_winning_record.view.*

class WinningRecordAdapter : RecyclerView.Adapter<WinningRecordAdapter.ViewHolder>() {

    // Starts empty, so the list shows no rows until records are added or set.
    private var records: ArrayList<RecordBean> = ArrayList()

    // Copies the elements into the current list, so later changes to the argument do not affect
    // it.
    fun addRecords(records: ArrayList<RecordBean>){
        this.records.addAll(records)
        notifyDataSetChanged()
    }

    fun setRecords(records: ArrayList<RecordBean>) {
        // Adopts the caller's list itself, so later changes the caller makes to it show up after
        // the next notify.
        this.records = records
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return records.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(View.inflate(parent.context, R.layout.chatting_item_winning_record, null))
    }

    override fun onBindViewHolder(helper: ViewHolder, position: Int) {
        helper.bind(records[position], position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(data: RecordBean, position: Int) {
            itemView.apply {
                ImgUtil.loadIcon(context, data.icon, pic_iv)
                // For example, the name "Rose" with number 3 is shown as "Rose x3".
                name_tv.text = "${data.name} x${data.number}"
                // A gift_type of 1 shows no price; any other type shows the price followed by "钻".
                price_tv.text = if (data.gift_type == 1) "" else "${data.price}钻"
                time_tv.text = data.create_time
            }
        }
    }
}
