/*
 * Binds a fixed rank list, given at construction, to rows of the shared item_room_rank_details
 * layout. The rows continue the ranking after the first three places, so each row's shown place is
 * its list position plus four. Every bind sets the avatar with a placeholder, the nickname, the
 * level and the amount, and hides the parts of the row that this rank does not use.
 */
package com.quararen.living.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmeto.base.widget.RankLevelView
import com.quararen.base.been.room.RankingListModel
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R

/** The room rank's rows from the fourth place on (the list's header shows the first three). */
class RoomRankAdapter(
    private val rankList: List<RankingListModel>,
    private val context: Context?,
    rankType: Int,
    private val typeface: Typeface?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_room_rank_details, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = rankList[position]
        val view = holder.itemView
        // The list's first entry is fourth place: position 0 shows "4" and position 6 shows "10".
        view.findViewById<TextView>(R.id.strRankTop).text = "${position + 4}"
        ImgUtil.loadImage(context, item.avatar, view.findViewById<ImageView>(R.id.headImg), R.drawable.base_avter_placeholder)
        view.findViewById<TextView>(R.id.nickname).text = item.nickname
        view.findViewById<RankLevelView>(R.id.icon_lv).setLevel(item.level.toString())
        view.findViewById<TextView>(R.id.content).typeface = typeface
        view.findViewById<TextView>(R.id.content).text = item.amount
        // The layout is shared with the host charm rank, which uses content2 for its on-air label;
        // this rank hides that label and the tips.
        view.findViewById<View>(R.id.content2).visibility = View.GONE
        view.findViewById<View>(R.id.tvTips).visibility = View.GONE
    }

    override fun getItemCount() = rankList.size
}
