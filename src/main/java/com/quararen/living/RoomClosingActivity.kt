/*
 * Shows a three-column grid of recommended rooms once this room has closed. Tapping a room joins
 * it and closes this screen. roomListVm is set by RoomClosingActivity_vmBinding. The loaded list
 * feeds both the adapter and the click handler.
 */
package com.quararen.living

import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.BaseActivity
import com.quararen.base.been.VoiceHostModel
import com.quararen.base.commonbz.RoomListVm
import com.quararen.base.helper.RoomJoinOpt
import com.quararen.living.adapter.ChatCommendListAdapter
import kotlinx.android.synthetic.main.chatting_activity_room_closing.*

/**
 * 房间关闭
 */
@Route(path = "/liveroomm/roomClosing")
class RoomClosingActivity : BaseActivity() {
    @vm
    lateinit var roomListVm: RoomListVm
    override fun getLayoutId(): Int = R.layout.chatting_activity_room_closing
    private var chatCommendAdapter: ChatCommendListAdapter? = null
    // Backing list shared by the adapter and the click handler, so a click position indexes
    // straight into it. Change it only together with a notify call on the adapter.
    private val hostList = ArrayList<VoiceHostModel>()
    override val isToolBarEnable: Boolean get() = true

    override fun observeLiveData() {
    }

    override fun initViewData() {
        super.initViewData()

        chatCommendAdapter = ChatCommendListAdapter(hostList)
        room_rv.layoutManager = GridLayoutManager(this, 3)
        room_rv.adapter = chatCommendAdapter
        // Starts the join using the tapped host's chat_room_id, then finishes so this closing
        // screen is not left behind.
        chatCommendAdapter?.setOnItemClickListener { adapter, view, position ->
            RoomJoinOpt.joinRoom(this@RoomClosingActivity, hostList[position].chat_room_id)
            finish()
        }
        // Results are appended to hostList rather than replacing it, so a second call would add
        // the rooms again.
        roomListVm.getRecommendRoomList(1, LifeCircleCallBack(lifecycle, {
            hostList.addAll(it)
            chatCommendAdapter?.notifyDataSetChanged()
        }))
    }
}
