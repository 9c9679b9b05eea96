/*
 * Shows the grab list of one red packet in a dialog. initViewData wires up the list and the close
 * button and asks RedPacketVm for the grab list of the packet id stored in the arguments.
 * observeLiveData copies each result into the list the adapter holds and redraws it.
 */
package com.quararen.living.dialog

import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseDialogFragment
import com.quararen.base.been.room.RedPacketRankBean
import com.quararen.living.R
import com.quararen.living.adapter.RedPacketLuckRankAdapter
import com.quararen.living.redPacket.RedPacketVm

/** Who got what from one red packet: the grab list of collectionId. */
class RedPacketLuckRankDialog() : BaseDialogFragment() {
    // The packet's id is kept in the arguments, so a dialog the system recreates still has it.
    constructor(collectionId: String) : this() {
        arguments = Bundle().apply { putString("collectionId", collectionId) }
    }

    /**
     * Throws when the dialog was built without an id, as happens with the bare constructor.
     */
    private val collectionId get() = requireArguments().getString("collectionId")!!

    @vm
    lateinit var redPacketVm: RedPacketVm

    private val items = ArrayList<RedPacketRankBean.ItemsBean>()

    /**
     * The adapter holds this same items list, so refilling items and notifying is how new results
     * reach the rows.
     */
    private val adapter = RedPacketLuckRankAdapter(items)

    override fun getViewLayoutId(): Int = R.layout.chatting_dialog_red_packet_luck_rank

    override fun initViewData() {
        val list = requireView().findViewById<RecyclerView>(R.id.rank_rv)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        requireView().findViewById<ImageView>(R.id.close_iv).setOnClickListener { dismiss() }
        redPacketVm.getGrabList(collectionId)
    }

    override fun observeLiveData() {
        redPacketVm.redPacketRankLiveData.observe(this, Observer {
            // Each result replaces the rows, so a repeated delivery does not double the list.
            items.clear()
            items.addAll(it.items)
            adapter.notifyDataSetChanged()
        })
    }
}
