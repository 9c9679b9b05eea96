/*
 * Shows the current room's red packets in a three-column grid and keeps that grid up to date.
 * initViewData registers the IM listener for the room's group, builds the grid and asks
 * RedPacketVm for data. The view model's live data then refills the list that the adapter shares
 * and redraws the grid. A red-packet IM message or a packet being taken causes another load. A tap
 * opens RedPacketDialog, whose callbacks go to the host's RedPacketListCallback or to the send
 * page.
 */
package com.quararen.living.dialog

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseDialogFragment
import com.quararen.base.been.im.MsgType
import com.quararen.base.been.im.RedPacketBaseBean
import com.quararen.base.been.im.RedPacketBean
import com.quararen.base.been.im.RedPacketMsg
import com.quararen.im.parser.ImActionMsgListener
import com.quararen.living.R
import com.quararen.living.adapter.RedPacketListAdapter
import com.quararen.living.redPacket.RedPacketVm
import kotlinx.android.synthetic.main.chatting_dialog_red_packet_list.*

class RedPacketListDialog(callback: RedPacketListCallback) : BaseDialogFragment() {

    // The constructor argument is kept in a nullable field, so each use goes through a safe call.
    private var callback: RedPacketListCallback? = callback
    private var adapter: RedPacketListAdapter? = null
    // This list is created in setupRecyclerView, so initViewData must run before the observer
    // touches it.
    private lateinit var redPacketList: ArrayList<RedPacketBean>
    // This holds the latest loaded data and is null until the first result arrives; it is passed
    // on when the send page opens.
    private var baseBean: RedPacketBaseBean? = null

    @vm
    lateinit var redPacketVm: RedPacketVm
    override fun getViewLayoutId(): Int = R.layout.chatting_dialog_red_packet_list

    override fun initViewData() {
        // The check avoids registering twice, because imListener is one field that lives as long
        // as the dialog.
        if (!imListener.registered) {
            imListener.register()
        }
        val roomSession = AudioRoomManager.roomSession
        // The group id is null when AudioRoomManager has no room session.
        imListener.groupId = roomSession?.imGroupId
        setupRecyclerView()
        monitorImAction()
        close_iv.setOnClickListener { dismiss() }

        // This is the first load; its result arrives through redPacketBaseLiveData in
        // observeLiveData.
        redPacketVm.getRedPacketBaseData()
    }

    private fun setupRecyclerView() {
        redPacketList = arrayListOf()
        // The adapter holds this same list, so the later clear and addAll calls change what it
        // shows.
        adapter = RedPacketListAdapter(redPacketList).also {
            it.bindToRecyclerView(red_packet_rl)
        }
        red_packet_rl.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)

        adapter?.setOnItemClickListener { adapter: BaseQuickAdapter<Any?, BaseViewHolder>, view: View, position: Int ->

            // The dialog opens the tapped red packet of the list
            val bean = redPacketList[position]
            // Only an isFollow value of exactly 1 counts as followed.
            val hasFollowed = AudioRoomManager.isFollow == 1
            RedPacketDialog(bean, hasFollowed, object : RedPacketDialog.RedPacketCallback {
                override fun onRedPacketGot() {
                    // The host gets the tapped position first, and then the list reloads to show
                    // the packet's new state.
                    callback?.onPacketSelected(position)
                    redPacketVm.getRedPacketBaseData()
                }

                override fun onSendClick() {
                    // baseBean is still null here if no load has finished yet.
                    ARouter.getInstance()
                            .build("/liveroomm/sendRedPacket")
                            .withParcelable("data", baseBean)
                            .navigation()
                }

                override fun onFollow() {
                    callback?.onFollow()
                }

                override fun dismiss() {

                }

            }).show(requireFragmentManager(), "")

        }
    }

    val imListener = ImActionMsgListener()
    private fun monitorImAction() {
        // Each incoming RED_PACKET_MSG reloads the whole list instead of patching one item.
        imListener.onAction<RedPacketMsg>(MsgType.RED_PACKET_MSG.value) {
            redPacketVm.getRedPacketBaseData()
        }
    }

    // The listener and the item timers are released here and when the view is destroyed.
    override fun dismiss() {
        super.dismiss()
        imListener.unregister()
        adapter?.cancelAllTimers()
    }

    override fun observeLiveData() {
        redPacketVm.redPacketBaseLiveData.observe(this, Observer<RedPacketBaseBean> { baseBean ->
            this.baseBean = baseBean
            // Item timers are cancelled before the list they run for is replaced.
            adapter?.cancelAllTimers()
            redPacketList.clear()
            redPacketList.addAll(baseBean.collections)
            adapter?.notifyDataSetChanged()
        })

    }

    override fun onDestroyView() {
        // The guard is needed because dismiss may already have unregistered the listener.
        if (imListener.registered) {
            imListener.unregister()
        }
        adapter?.cancelAllTimers()
        super.onDestroyView()
    }

    interface RedPacketListCallback {
        fun onPacketSelected(position: Int)

        fun onFollow()

    }
}
