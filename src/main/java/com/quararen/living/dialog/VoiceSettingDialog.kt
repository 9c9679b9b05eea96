/*
 * Offers every VoiceChanger value as a cell in a four-column grid and marks the one that equals
 * AudioRoomManager's current voice type. A tap moves the mark to the tapped cell, applies that
 * voice through AudioRoomManager and redraws the grid.
 */
package com.quararen.living.dialog

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.audiortc.VoiceChanger
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.room.VoiceTypeBean
import com.quararen.living.R
import com.quararen.living.adapter.VoiceTypeAdapter

/** The room's voice console: picks the local voice changer, the current one marked. */
class VoiceSettingDialog : BaseBottomDialog() {

    override fun getViewLayoutId(): Int = R.layout.chatting_dialog_voice_setting

    override fun initViewData() {
        val types = VoiceChanger.values().map { VoiceTypeBean(it.voiceChanger == AudioRoomManager.voiceType, it) }
        val adapter = VoiceTypeAdapter(types)
        adapter.setOnItemClickListener { _, _, position ->
            types.forEach { it.isSelect = false }
            types[position].isSelect = true
            AudioRoomManager.setVoiceChange(types[position].type)
            adapter.notifyDataSetChanged()
        }
        val list = requireView().findViewById<RecyclerView>(R.id.voice_rl)
        // Four cells per row: six voice types would fill one row and half of the next.
        list.layoutManager = GridLayoutManager(context, 4)
        list.adapter = adapter
    }
}
