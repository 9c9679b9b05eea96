/*
 * Shows the user's C2C conversations in a list backed by ChatListAdapter. The list is reloaded
 * through c2cMsgVm from ImHelper.getC2CConversations() on resume, on each refresh fetch, on every
 * incoming message and after a successful delete. Tapping an item stores the peer's details and
 * asks the view model for fans group info. When groupInfoLiveData emits, those stored details and
 * the model data open a MsgGroupChatDialog. The fragment registers itself for unread-message
 * callbacks in initViewData and unregisters in onDestroy.
 */
package com.quararen.c2cmsg

import android.os.Bundle
import android.view.ContextMenu
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenrinor.vmannotation.vm
import com.quararen.base.CommonRecyclerFragment
import com.quararen.base.been.ConversationBean
import com.quararen.base.been.FansGroupInfoModel
import com.quararen.base.been.base.CommonParseModel
import com.quararen.base.helper.im.ImHelper
import com.quararen.base.weigdt.CommonEmptyView
import com.quararen.c2cmsg.chatroom.ChatListAdapter
import com.quararen.im.been.C2CMsg
import com.quararen.im.parser.C2CimMsgListener
import com.quararen.refresh.IEmptyView
import com.galmeto.base.utils.TCUtils

class MsgChatListFragment : CommonRecyclerFragment<ConversationBean>(),
        C2CimMsgListener, ImHelper.OnUnReadMsgListener {

    /**
     * Read from the "type" argument in initViewData. It stays 0 when the fragment has no
     * arguments.
     */
    var type: Int = 0

    @vm
    lateinit var c2cMsgVm: C2CMsgVm
    /**
     * Written by onItemChat and read later, when the group info arrives. A second tap before the
     * response overwrites these, so the dialog shows the latest tapped item.
     */
    private var auid: String? = null
    private var gid: String? = null

    companion object {
        /**
         * Builds the fragment with its type in the arguments Bundle, where initViewData reads it.
         */
        fun newInstance(type: Int) =
                MsgChatListFragment().apply {
                    arguments = Bundle().apply {
                        putInt("type", type)
                    }
                }
    }

    private var nickName: String? = null

    override fun initViewData() {
        onUpdate()
        arguments?.let {
            type = it.getInt("type")
            ImHelper.addUnReadMsgListener(this)
            super.initViewData()

            // The refresh runs through fetcherFuc, which loads the conversation list.
            recyclerView.startRefresh()
            if (adapter is ChatListAdapter) {
                (adapter as ChatListAdapter).setFragmentManagerAndType(childFragmentManager, type)
            }
        }
        (adapter as ChatListAdapter).setItemClickListener(object : ChatListAdapter.OnItemClickListener {
            override fun onItemChat(auid: String?, gid: String?, nickName: String?) {
                this@MsgChatListFragment.auid = auid
                this@MsgChatListFragment.gid = gid
                this@MsgChatListFragment.nickName = nickName

                // The dialog is not opened here. It opens in observeLiveData once
                // groupInfoLiveData emits.
                c2cMsgVm.loadFansGroupInfo(TCUtils.delImSuffix(auid))

            }

            override fun onItemDelete(peer: String) {
                // deleteConversation reports success as a Boolean. Only a true result reloads the
                // list; false shows a toast instead.
                if (c2cMsgVm.deleteConversation(TCUtils.addImPrefix(peer))) {
                    // delete success
                    c2cMsgVm.loadConversations(ImHelper.getC2CConversations(), refreshCall)
                } else {
                    // delete failed
                    Toast.makeText(requireActivity(),"删除失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
        )
    }

    override fun observeLiveData() {
        // Bound to the fragment's lifecycle. Each emission creates and shows a new dialog, using
        // the auid and nickName held at that moment.
        c2cMsgVm.groupInfoLiveData.observe(this, Observer { model: CommonParseModel<FansGroupInfoModel> ->
            val dialog = MsgGroupChatDialog()
            dialog.setChatInfo(auid, nickName, model.data.fans_name, 0, model.data.fans_level)
            dialog.show(fragmentManager)
        })
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        activity?.menuInflater?.inflate(R.menu.chat_menu_conversation, menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addUnReadMsgListener in initViewData.
        ImHelper.removeUnReadMsgListener(this)
        detach()
    }

    override fun onResume() {
        super.onResume()
        c2cMsgVm.loadConversations(ImHelper.getC2CConversations(), refreshCall)
    }

    override fun onLoadResult(code: Int) {
        // Only code -1 is handled, by hiding the loading state and restarting a refresh. Any other
        // code is ignored.
        if (code == -1) {
            showLoading(false)
            recyclerView?.startRefresh()
        }
    }

    override fun createEmptyView(): IEmptyView? {
        var emptyView = CommonEmptyView(activity)
        emptyView.setEmptyTips("暂无新消息哦~")
        emptyView.setEmptyIcon(R.drawable.icon_chat_message_none)
        return emptyView
    }

    /**
     * The page number is ignored, so every fetch reloads the whole conversation list.
     */
    override val fetcherFuc: (Page: Int) -> Unit = {
        c2cMsgVm.loadConversations(ImHelper.getC2CConversations(), refreshCall)
    }

    override val layoutManager: RecyclerView.LayoutManager by lazy {
        LinearLayoutManager(context)
    }

    /**
     * With auto load off, no further pages are requested after the single full load.
     */
    override fun isAutoLoadEnabled(): Boolean {
        return false
    }

    override val adapter: BaseQuickAdapter<ConversationBean, *> by lazy {
        ChatListAdapter()
    }

    /**
     * Any incoming message triggers a full reload, and the method returns true.
     */
    override fun onMessage(msg: C2CMsg): Boolean {
        c2cMsgVm.loadConversations(ImHelper.getC2CConversations(), refreshCall)
        return true
    }

}
