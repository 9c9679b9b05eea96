/*
 * Binds VoiceHostModel party rooms: a background that cycles by position, the room icon, title, ID
 * and online count. It also fills a horizontal strip of mic avatars, built from mic_list by the
 * inner LivePartyAvatarAdapter. Each bind gives the row's nested RecyclerView a new avatar adapter
 * and layout manager.
 */
package com.calrovel.live.outroom.tab

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.view.SquareRoundImageView
import com.galmeto.base.bean.live.VoiceHostModel
import de.hdodenhof.circleimageview.CircleImageView

class LivePartyRoomAdapter : BaseQuickAdapter<VoiceHostModel, BaseViewHolder>(R.layout.item_party_room) {
    override fun convert(helper: BaseViewHolder, item: VoiceHostModel) {
        var bgRes = R.drawable.home_bj1_popular_n
        // The three backgrounds repeat by position: positions 0, 3 and 6 use bj1, position 4 uses
        // bj2 and position 5 uses bj3.
        when (helper.adapterPosition % 3) {
            0 -> bgRes = R.drawable.home_bj1_popular_n
            1 -> bgRes = R.drawable.home_bj2_popular_n
            2 -> bgRes = R.drawable.home_bj3_popular_n
        }
        helper.itemView.setBackgroundResource(bgRes)

        GlideHelper.loadAvatarImage(helper.itemView.findViewById<SquareRoundImageView>(R.id.civPartyAvatar), item.chat_room_icon)
        helper.setText(R.id.tvPartyTitle, item.chat_room_name)
            .setText(R.id.tvPartyId, "ID: ${item.chat_room_id}")
            .setText(R.id.tvPartyNum, "房间人数: ${item.chat_online_num}")

        val rvPartyHeadMic = helper.itemView.findViewById<RecyclerView>(R.id.rvPartyHeadMic)
        val partyAvatarAdapter = LivePartyAvatarAdapter()
        partyAvatarAdapter.setNewData(item.mic_list)
        rvPartyHeadMic.adapter = partyAvatarAdapter

        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvPartyHeadMic.layoutManager = linearLayoutManager
        // The nested RecyclerView stays with the reused row, so the decoration is added only the
        // first time. Without this check, each rebind would stack another decoration.
        if (rvPartyHeadMic.itemDecorationCount==0){
            rvPartyHeadMic.addItemDecoration(ItemDecoration())
        }
    }

    /**
     * 头像
     */
    inner class LivePartyAvatarAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_party_room_avater) {
        /**
         * Each string from mic_list is passed to the avatar loader for one circular image.
         */
        override fun convert(helper: BaseViewHolder, item: String) {
            GlideHelper.loadAvatarImage(helper.itemView.findViewById<CircleImageView>(R.id.civPartyItemAvatar), item)
        }
    }
}
