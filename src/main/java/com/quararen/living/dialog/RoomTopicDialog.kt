/*
 * Lets the user pick a room topic from a two-column grid of topic strings loaded by the
 * activity-scoped CreateRoomVm. initViewData asks the view model for the list under id "0".
 * observeLiveData turns each emitted list into RoomTopicBean items with the current topic
 * pre-selected. A tap moves the selection, reports the topic to the callback and closes the
 * dialog.
 */
package com.quararen.living.dialog

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.fenrinor.vmannotation.VmType
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.RoomTopicBean
import com.quararen.living.R
import com.quararen.living.adapter.RoomTopicAdapter
import com.quararen.living.create.CreateRoomVm
import kotlinx.android.synthetic.main.chatting_dialog_room_topic.*

class RoomTopicDialog() :
    BaseBottomDialog() {
    // The topic is kept in the arguments, so a dialog the system recreates still has it; the
    // creator hands such a dialog its callback again.
    constructor(topic: String? = "", callback: RoomTopicSetCallback) : this() {
        arguments = Bundle().apply { putString("topic", topic) }
        this.callback = callback
    }

    // Read from the arguments on each access; with no arguments it is null and no item starts
    // selected.
    private val topic get() = arguments?.getString("topic")
    // Must be assigned before an item is tapped, since reading an unset lateinit property throws.
    lateinit var callback: RoomTopicSetCallback

    @vm(vmType = VmType.FROM_ACTIVITY)
    lateinit var createRoomVm: CreateRoomVm

    private val defaultTopicId = "0"

    override fun getViewLayoutId(): Int {
        return R.layout.chatting_dialog_room_topic
    }

    override fun initViewData() {
        createRoomVm.loadDeployList(defaultTopicId)
    }

    override fun observeLiveData() {
        // Each emission rebuilds the list, layout manager and adapter, so any earlier selection
        // resets to the argument topic.
        createRoomVm.deployListLiveData.observe(this, Observer { data ->
            val mutableListOf = ArrayList<RoomTopicBean>()
            data.forEach {
                mutableListOf.add(RoomTopicBean(it, it == topic))
            }
            topic_rv.layoutManager =
                GridLayoutManager(context, 2)
            val adapter = RoomTopicAdapter(mutableListOf)
            topic_rv.adapter = adapter
            // Clearing every flag before setting the tapped one leaves exactly one item selected,
            // even if several entries matched the argument topic at first.
            adapter.setOnItemClickListener { adapter, view, position ->
                mutableListOf.forEach {
                    if (it.isSelect) {
                        it.isSelect = false
                    }
                }
                mutableListOf[position].isSelect = true
                adapter.notifyDataSetChanged()
                callback.onTopicSelected(mutableListOf[position].topic)
                dismiss()
            }

        })
    }

    interface RoomTopicSetCallback {
        fun onTopicSelected(topic: String)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
