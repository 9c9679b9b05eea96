/*
 * Lists broadcasts as plain text rows of nickname and content. observeLiveData creates the view
 * model and subscribes. initViewData then builds the list and requests the broadcasts for the type
 * in the arguments, so observeLiveData must run first or broadcastVm is not yet set. Each result
 * replaces the whole list. The adapter reads the shared broadcasts list directly, so the observer
 * only refills it and notifies.
 */
package com.quararen.c2cmsg

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrinor.vmannotation.VmType
import com.meldenix.vm.createVm
import com.quararen.base.BaseFragment
import com.quararen.base.been.room.BroadcastBean
import com.quararen.c2cmsg.viewModel.BroadcastVm

/**
 * The making-friends broadcasts of the given type, newest as the server lists them: "sender: text".
 */
class BroadcastFriendFragment : BaseFragment() {

    private lateinit var broadcastVm: BroadcastVm
    private val broadcasts = ArrayList<BroadcastBean>()

    override fun getLayoutId() = R.layout.chatting_fragment_gift_broadcast

    override fun observeLiveData() {
        broadcastVm = createVm(BroadcastVm::class.java, VmType.FROM_NEW)
        broadcastVm.broadcastListLiveData.observe(this, Observer {
            broadcasts.clear()
            // orEmpty turns missing data into an empty list, which clears the rows.
            broadcasts.addAll(it.data.orEmpty())
            // Skipped while the adapter is still null, before initViewData; the refilled list
            // shows once it is set.
            requireView().findViewById<RecyclerView>(R.id.common_msg_rl).adapter?.notifyDataSetChanged()
        })
    }

    override fun initViewData() {
        requireView().findViewById<RecyclerView>(R.id.common_msg_rl).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = broadcasts.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        // 8dp in pixels: at density 3 that is 24 px on each side.
                        val padding = (8 * resources.displayMetrics.density).toInt()
                        setPadding(padding, padding, padding, padding)
                    }) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    (holder.itemView as TextView).text = "${broadcasts[position].unickname}: ${broadcasts[position].content}"
                }
            }
        }
        // requireArguments throws unless the fragment was made with arguments, as newInstance
        // does; a missing type reads as 0.
        broadcastVm.getSystenMsgList(requireArguments().getInt("type"))
    }

    companion object {
        fun newInstance(type: Int) = BroadcastFriendFragment().apply {
            arguments = Bundle().apply { putInt("type", type) }
        }
    }
}
