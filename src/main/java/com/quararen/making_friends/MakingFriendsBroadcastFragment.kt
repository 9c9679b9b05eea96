/*
 * Shows the broadcast messages. On view setup it lists a copy of the messages held in DataConfig
 * and scrolls to the last one. Once per fragment, it then registers an IM listener on the big
 * group that appends each FULL_SERVICE_MSG and scrolls to it; the listener lives as long as the
 * fragment and is unregistered in onDestroy.
 */
package com.quararen.making_friends

import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseFragment
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgType
import com.quararen.base.config.DataConfig
import com.quararen.base.config.EnvironmentConfig
import com.quararen.im.been.ActionMsgBean
import com.quararen.im.parser.ImActionMsgListener
import kotlinx.android.synthetic.main.chatting_fragment_gift_broadcast.*

/**
 * The making-friends broadcasts: the ones kept in DataConfig, then each FULL_SERVICE_MSG that the
 * IM big group delivers while the page is open.
 */
open class MakingFriendsBroadcastFragment : BaseFragment() {

    @vm
    lateinit var vm: MakingFriendsVm

    private val imActionListener = ImActionMsgListener()
    private val adapter by lazy { MakingFriendsWordListAdapter(requireActivity()) }

    override fun getLayoutId() = R.layout.chatting_fragment_gift_broadcast

    override fun initViewData() {
        common_msg_rl.adapter = adapter
        common_msg_rl.layoutManager = LinearLayoutManager(requireContext())
        val allMsgs = ArrayList<ActionMsgBean>(DataConfig.broadcastMsg)
        adapter.setList(allMsgs)
        common_msg_rl.scrollToPosition(allMsgs.size - 1)
        // initViewData can run again for a new view while the fragment lives on; this check is
        // skipped when the listener is already registered, so the handler is not added a second
        // time.
        if (!imActionListener.registered) {
            imActionListener.register()
            imActionListener.groupId = EnvironmentConfig.getInstance().developBean.imBigGroupID
            imActionListener.onAction<MsgBean>(MsgType.FULL_SERVICE_MSG.value) {
                adapter.addList(arrayListOf<ActionMsgBean>(it))
                // A message can arrive while the fragment has no view, between onDestroyView and
                // onDestroy; the row is still added, but the scroll is skipped.
                if (view != null) common_msg_rl.scrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    override fun observeLiveData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        imActionListener.unregister()
    }
}
