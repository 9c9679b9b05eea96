/*
 * Lists server-wide gift broadcasts: initViewData fills the adapter from DataConfig's cache, then
 * registers the IM listener, whose handler appends each FULL_SERVICE_GIFT message and scrolls to
 * it. Because the handler dereferences adapter, initAdapter has to run before monitorImAction.
 */
package com.quararen.making_friends

import androidx.recyclerview.widget.LinearLayoutManager
import com.quararen.base.BaseFragment
import com.quararen.base.been.im.MsgGiftMsg
import com.quararen.base.been.im.MsgType
import com.quararen.base.config.DataConfig
import com.quararen.base.config.EnvironmentConfig
import com.quararen.im.been.ActionMsgBean
import com.quararen.im.parser.ImActionMsgListener
import kotlinx.android.synthetic.main.chatting_fragment_gift_broadcast.*

class GiftBroadcastFragment : BaseFragment() {

    // The field outlives the view; the registered check stops a second registration while one is
    // active.
    private val imActionListener = ImActionMsgListener()
    // Null until initAdapter runs; the !! uses rely on that order.
    private var adapter: MakingFriendsWordListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.chatting_fragment_gift_broadcast
    }

    override fun initViewData() {
        initAdapter()
        // 启动监听广播礼物im指令
        if (!imActionListener.registered) {
            imActionListener.run {
                register()
                groupId = EnvironmentConfig.getInstance().developBean.imBigGroupID
                monitorImAction()
            }
        }
    }

    override fun observeLiveData() {

    }

    private fun initAdapter(){
        adapter = MakingFriendsWordListAdapter(requireActivity())
        common_msg_rl.adapter = adapter
        common_msg_rl.layoutManager = LinearLayoutManager(requireContext())

        // 从缓存里获取所有的全服礼物广播
        val allMsgs = DataConfig.getFullGift() as ArrayList<ActionMsgBean>
        adapter!!.setList(allMsgs)
        // 滚动到最近一条的位置
        common_msg_rl.scrollToPosition(allMsgs.size - 1)
    }

    private fun monitorImAction(){
        imActionListener.onAction<MsgGiftMsg>(MsgType.FULL_SERVICE_GIFT.value) {
            // Each message is wrapped in a one-element list and appended; with itemCount 6
            // afterwards, the list scrolls to 5.
            adapter!!.addList(arrayListOf<ActionMsgBean>(it))
            common_msg_rl.scrollToPosition(adapter!!.itemCount - 1)
        }
    }

    // The listener goes with the view it fills; initViewData registers it again with a new view.
    override fun onDestroyView() {
        super.onDestroyView()
        imActionListener.unregister()
    }

}
