/*
 * Lists music entries and marks the track that MusicManager reports as current, numbering every
 * other row from 1. A row click passes the entry and its position to TXAudioManager.handleBGM. The
 * delete button tells MusicUtil or TXAudioManager to drop the entry, then removes it from the
 * backing list. Both clicks redraw the whole list, because the playing marker and the numbering
 * depend on every row.
 */
package com.calrovel.live.room.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quararen.base.been.MusicBean
import com.quararen.living.music.MusicManager
import com.quararen.living.util.MusicUtil
import com.calrovel.live.R
import com.galmeto.base.manage.TXAudioManager
import java.util.ArrayList

class MusicLibItemAdapter(list: ArrayList<MusicBean>) : RecyclerView.Adapter<MusicLibItemAdapter.ViewHolder>() {

    /**
     * This is the caller's list object itself, so removals made here also change the list that was
     * passed in.
     */
    private var mList: ArrayList<MusicBean> = list

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val music = mList[position]
        holder.bind(music, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_music_library, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(bean: MusicBean, position: Int) {
            val tv = itemView.findViewById<TextView>(R.id.music_title)
            tv.text = bean.name
            val tv_art = itemView.findViewById<TextView>(R.id.music_artist)
            tv_art.text = "${bean.size}MB  ${bean.singer}"
            val tv_alb = itemView.findViewById<TextView>(R.id.music_album)
            tv_alb.text = bean.uploader

            val playingBean = MusicManager.getInstance().getCurMusic()
            // Rows are matched by id, so an entry counts as playing even when it is a different
            // object with the same id; when nothing is playing, every row shows its number.
            if (playingBean != null && playingBean.id == bean.id) {
                itemView.findViewById<ImageView>(R.id.iv_isplaying).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_position).text = ""
            } else {
                itemView.findViewById<ImageView>(R.id.iv_isplaying).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_position).text = "${position + 1}"
            }

            itemView.findViewById<TextView>(R.id.delete_btn).setOnClickListener {
                // A positive musicId sends the deletion to MusicUtil; a zero or negative one goes
                // to TXAudioManager instead.
                if (bean.musicId > 0L) {
                    MusicUtil.deleteMusic(bean.musicId)
                } else {
                    TXAudioManager.removeMusic(bean)
                }
                // The removal uses the position captured at bind time; notifyDataSetChanged
                // rebinds every row, so the captured positions match the list again.
                mList.removeAt(position)
                notifyDataSetChanged()
            }
            itemView.findViewById<LinearLayout>(R.id.item_content).setOnClickListener {
                TXAudioManager.handleBGM(position, bean)
                notifyDataSetChanged()
            }
        }
    }
}
