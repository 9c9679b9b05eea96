/*
 * Lists hosts by charm, one row per RankBean in the order given, and each row's place is its
 * position plus one. The caller sets dateType, the data and a listener that a row tap calls with
 * that row's bean. dateType decides whether a host who is on air gets the on-air label.
 */
package com.quararen.living.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quararen.base.been.RankBean
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R

/** The hosts' charm rank: place, head, name and charm of each host; a tap reports the entry. */
class RoomRankAnchorCharmAdapter(private val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(bean: RankBean)
    }

    private val rankList = ArrayList<RankBean>()
    private var listener: OnItemClickListener? = null
    /** The rank shown (hour, live, week, month); only the hour ranks mark hosts on air. */
    private var dateType = 0

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setDateType(dateType: Int) {
        this.dateType = dateType
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the new rows appear only after
     * the caller notifies the adapter.
     */
    fun setData(list: List<RankBean>) {
        rankList.clear()
        rankList.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_room_rank_details, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = rankList[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.strRankTop).text = "${position + 1}"
        ImgUtil.loadImage(context, bean.face, view.findViewById<ImageView>(R.id.headImg), R.drawable.base_avter_placeholder)
        view.findViewById<TextView>(R.id.nickname).text = bean.nickname
        view.findViewById<TextView>(R.id.content).text = bean.earning_total
        view.findViewById<TextView>(R.id.content2).text = "直播中"
        // The label shows only when both conditions hold: dateType 0 or 1 with isRoom_status true
        // shows it, while dateType 2 or a host who is off air hides it.
        view.findViewById<View>(R.id.content2).visibility = if (dateType <= 1 && bean.isRoom_status) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.tvTips).visibility = View.GONE
        view.findViewById<View>(R.id.icon_lv).visibility = View.GONE
        // The listener is set on every bind, so a recycled row reports the bean it now shows; with
        // no listener set, the tap does nothing.
        view.setOnClickListener { listener?.onItemClick(bean) }
    }

    override fun getItemCount() = rankList.size
}
