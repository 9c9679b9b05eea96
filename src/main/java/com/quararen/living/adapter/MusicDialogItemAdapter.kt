/*
 * Shows a dialog list of MusicBean tracks and controls playback through the MusicManager
 * singleton. The row whose id matches the manager's current track shows a playing icon in place of
 * its number. Tapping that row toggles pause and resume; tapping any other row calls
 * setImPause(true) first if a track is already current, then plays the tapped one. Deleting a row
 * removes it from the local list and from MusicUtil or MusicManager, and both click paths end with
 * a full refresh so every row re-reads the current track and its number.
 */
package com.quararen.living.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quararen.base.been.MusicBean
import com.quararen.base.config.setImPause
import com.quararen.base.utils.ToastUtil
import com.quararen.living.R
import com.quararen.living.music.MusicManager
import com.quararen.living.util.MusicUtil

class MusicDialogItemAdapter(private var musicList: ArrayList<MusicBean>) :
    RecyclerView.Adapter<MusicDialogItemAdapter.ViewHolder>() {


    override fun getItemCount(): Int {
        return musicList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.chatting_item_music, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(musicList[position],position)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(bean: MusicBean,position: Int) {

            itemView.findViewById<TextView>(R.id.music_title).text = bean.name
            itemView.findViewById<TextView>(R.id.music_artist).text = "${bean.size}MB  ${bean.singer}"
            itemView.findViewById<TextView>(R.id.music_album).text = bean.uploader

            val curMusic = MusicManager.getInstanceLazy().getCurMusic()
            // Rows are matched to the current track by id, not by object identity, so a separate
            // MusicBean instance with the same id still shows as playing.
            if (curMusic != null && curMusic.id == bean.id){
                itemView.findViewById<ImageView>(R.id.iv_isplaying).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_position).text = ""
            }else{
                itemView.findViewById<ImageView>(R.id.iv_isplaying).visibility = View.GONE
                // Other rows show a 1-based number, e.g. position 0 shows "1".
                itemView.findViewById<TextView>(R.id.tv_position).text = "${position+1}"
            }

            itemView.findViewById<TextView>(R.id.delete_btn).setOnClickListener {
                // A positive musicId sends the delete to MusicUtil and shows a toast; otherwise
                // the row's position is used as the index for MusicManager.removeMusic.
                if (bean.musicId > 0){
                    MusicUtil.deleteMusic(bean.musicId)
                    ToastUtil.showToast(itemView.context,"删除成功")
                }else{
                    MusicManager.getInstanceLazy().removeMusic(position)
                }
                // The local list loses the row in both branches.
                musicList.removeAt(position)
                // A full refresh is used because the numbers of all later rows shift down by one.
                notifyDataSetChanged()
            }
            itemView.findViewById<LinearLayout>(R.id.item_content).setOnClickListener {
              val curMusic = MusicManager.getInstanceLazy().getCurMusic()
                if (curMusic != null && curMusic.id == bean.id){
                    if (MusicManager.getInstanceLazy().isMusicPlaying()){
                        MusicManager.getInstanceLazy().pauseMusic()
                    }else{
                        MusicManager.getInstanceLazy().resumeMusic()
                    }
                }else{
                    // setImPause(true) runs only when some track is already current, and before
                    // play switches to the new bean.
                    if (MusicManager.getInstanceLazy().getCurMusic() != null){
                        setImPause(true)
                    }
                    MusicManager.getInstanceLazy().play(bean)
                }
                // Refreshing every row moves the playing icon and restores the number on the row
                // that lost it.
                notifyDataSetChanged()
            }

        }
    }
}
