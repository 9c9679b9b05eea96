/*
 * Shows the managers of a chat room whose id arrives in the launch intent. The manager list is
 * loaded through `createRoomVm` on every resume and on every pull-to-refresh. Each result builds a
 * fresh `ChatManagerAdapter`. A row click sends the room, user and bean to `setUserRole`, and its
 * result reloads the list. Both calls use `LifeCircleCallBack` instances built from the activity's
 * lifecycle.
 */
package com.quararen.living.create

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrinor.vmannotation.vm
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.base.BaseActivity
import com.quararen.base.been.ManagerBean
import com.quararen.base.been.ManagerInfoBean
import com.quararen.base.been.RoleSetBean
import com.quararen.base.weigdt.xrecyclerview.XRecyclerView
import com.quararen.living.R
import com.quararen.living.adapter.ChatManagerAdapter
import kotlinx.android.synthetic.main.chatting_activity_chat_manager.*

class ChatManagerActivity : BaseActivity(),
    XRecyclerView.LoadingListener, ChatManagerAdapter.OnItemChatClickListener {
    // Assigned by `ChatManagerActivity_vmBinding.bind`; it must be set before `loadData` runs.
    @vm
    lateinit var createRoomVm: CreateRoomVm
    private lateinit var adapter: ChatManagerAdapter
    private lateinit var chatId: String

    companion object {
        /**
         * The single key written by `createIntent` and read back in `initViewData`.
         */
        private const val EXTRA_CHAT_ID="chat_id"
        fun createIntent(context: Context, chatId: String): Intent {
            return Intent(context, ChatManagerActivity::class.java).apply {
                putExtra(EXTRA_CHAT_ID, chatId)
            }
        }
    }
    override fun observeLiveData() {
    }

    override fun getLayoutId(): Int = R.layout.chatting_activity_chat_manager

    override fun initViewData() {
        super.initViewData()
        // `!!` throws if the activity was started without the extra, which `createIntent` always
        // supplies.
        chatId = intent.getStringExtra(EXTRA_CHAT_ID)!!
        add_manager.setOnClickListener { AddManagerActivity.startActivity(this, chatId) }
        user_rv.layoutManager = LinearLayoutManager(this)
        user_rv.setLoadingListener(this)
        // Paging is off, so the whole list comes from one `loadManagerInfo` call.
        user_rv.setLoadingMoreEnabled(false)
        user_rv.setPullRefreshEnabled(true)
        back_btn.setOnClickListener { finish() }
    }

    override fun onLoadMore() {

    }

    override fun onRefresh() {
        loadData()
    }

    private fun loadData() {
        createRoomVm.loadManagerInfo(chatId, LifeCircleCallBack<ManagerInfoBean>(lifecycle, ::updateManagers))
    }

    override fun onResume() {
        super.onResume()
        // Because loading runs on every resume, returning from `AddManagerActivity` shows any
        // manager added there.
        loadData()
    }

    private fun updateManagers(bean: ManagerInfoBean) {
        // Stops the pull-to-refresh indicator that `onRefresh` started.
        user_rv.refreshComplete()
        // A new adapter is made for each result. Its `RefreshListen` reloads through the same
        // `loadData` path.
        adapter = ChatManagerAdapter(
            chatId,
            bean.manager_list, object : ChatManagerAdapter.RefreshListen {
                override fun onRefresh() {
                    loadData()
                }

            })
        adapter.setOnItemChatClickListener(this)
        user_rv.adapter = adapter
    }

    override fun onChatClick(roomId: String, userId: String, userInfo: ManagerBean) {
        createRoomVm.setUserRole(roomId, userId, userInfo, LifeCircleCallBack<RoleSetBean>(lifecycle, ::handleRoleSet))
    }

    private fun handleRoleSet(bean: RoleSetBean) {
        // The returned bean is not inspected; any result triggers a full reload.
        onRefresh()
    }
}
