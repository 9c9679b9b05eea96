/*
 * Shows the lucky-gift winning records in a RecyclerView, one row per record in list order.
 * setData replaces the whole list and addData appends a further page to it, and both redraw every
 * row through notifyDataSetChanged. Each bind reads its record by position and fills in the icon,
 * the price paid with its 钻 unit, the amount won and the create_time text as it comes.
 */
package com.quararen.living.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quararen.base.been.LuckRecordBean
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R

/** The rows of the lucky-gift winning record: gift icon, price paid, amount won and time. */
class LuckRecordAdapter(private val context: Context?) : RecyclerView.Adapter<LuckRecordAdapter.ViewHolder>() {

    private val records = ArrayList<LuckRecordBean.DataBean>()

    fun setData(list: List<LuckRecordBean.DataBean>) {
        records.clear()
        records.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends without clearing, so the same page passed in twice shows its records twice.
     */
    fun addData(list: List<LuckRecordBean.DataBean>) {
        records.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = records.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.chatting_item_luck_record, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = records[position]
        ImgUtil.loadIcon(context, data.icon, holder.itemView.findViewById<ImageView>(R.id.pic_iv))
        // For example, use_price 10 shows "10钻", and lucky_price 50 on the next line shows
        // "中奖50钻".
        holder.itemView.findViewById<TextView>(R.id.price_tv).text = "${data.use_price}钻"
        holder.itemView.findViewById<TextView>(R.id.luck_price_tv).text = "中奖${data.lucky_price}钻"
        holder.itemView.findViewById<TextView>(R.id.time_tv).text = data.create_time
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
