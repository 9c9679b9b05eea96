/*
 * Shows the C2C conversations that ImHelper holds, loaded through c2CMsgVm.loadConversations and
 * delivered to refreshCall. Every fetch reloads the whole list. So do a successful delete, a
 * completed block and each incoming message.
 */
package com.quararen.c2cmsg.conversation

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.CommonRecyclerFragment
import com.quararen.base.been.ConversationBean
import com.quararen.base.commonbz.UserVm
import com.quararen.base.helper.im.ImHelper
import com.quararen.c2cmsg.C2CMsgVm
import com.quararen.c2cmsg.OnConversationDeleteListener
import com.quararen.im.been.C2CMsg
import com.quararen.im.parser.C2CimMsgListener

/**
 * The friends' private conversations in ConversationAdapter's rows: a row opens the chat, its
 * buttons delete the conversation or block the peer; the list reloads on each new message.
 */
class ConversationFragment : CommonRecyclerFragment<ConversationBean>(), C2CimMsgListener {

    @vm
    lateinit var c2CMsgVm: C2CMsgVm

    @vm
    lateinit var userVm: UserVm

    override val adapter: BaseQuickAdapter<ConversationBean, *> by lazy { ConversationAdapter() }

    override val layoutManager: RecyclerView.LayoutManager by lazy { LinearLayoutManager(context) }

    /**
     * The page index is ignored because each fetch rebuilds the full list; this is why auto
     * loading is off.
     */
    override val fetcherFuc: (Int) -> Unit = { reload() }

    private fun reload() = c2CMsgVm.loadConversations(ImHelper.getC2CConversations(), refreshCall)

    override fun initViewData() {
        super.initViewData()
        (adapter as ConversationAdapter).bindListeners(object : OnConversationDeleteListener {
            override fun onDeleteConversation(identify: String) {
                // Blocks the peer with an empty first argument; the reload runs only through the
                // lifecycle-bound callback.
                userVm.addBlackWithCallback("", identify, LifeCircleCallBack(lifecycle) { reload() })
            }

            override fun onDeleteConversationError(identify: String) {
                // Deletion is local and its result is known at once; on failure the list is kept
                // and a toast is shown.
                if (ImHelper.deleteConversation(identify)) reload() else c2CMsgVm.toast("删除失败")
            }
        }, childFragmentManager)
        // The listeners are bound before the first refresh starts, so the rows from that load
        // already react to their buttons.
        onUpdate()
        recyclerView.startRefresh()
    }

    override fun isAutoLoadEnabled() = false

    override fun observeLiveData() {
    }

    override fun onMessage(msg: C2CMsg): Boolean {
        reload()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        detach()
    }
}
