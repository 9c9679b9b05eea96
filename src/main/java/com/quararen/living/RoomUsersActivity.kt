/*
 * Lists the users in the current room, backed by roomVm. Pull-to-refresh and the first screen
 * setup both call loadRoomUsers. Each roomUsers update rebuilds the list adapter and ends the
 * refresh animation. Tapping a user's name opens a person card dialog. reportUser shows a report
 * dialog that sends the chosen reason through roomVm.
 */
package com.quararen.living

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseActivity
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.MsgType
import com.quararen.base.commonbz.ReportDialog
import com.quararen.base.weigdt.xrecyclerview.XRecyclerView
import com.quararen.living.adapter.RoomUserListAdapter
import com.quararen.living.callback.WordClickListener
import com.quararen.living.dialog.PersonUserCardDialog
import com.quararen.ut.StatusBarUtil
import kotlinx.android.synthetic.main.chatting_activity_room_users.*

@Route(path = "/liveroomm/roomUsers")
class RoomUsersActivity : BaseActivity(), XRecyclerView.LoadingListener, WordClickListener {
    @vm
    lateinit var roomVm: RoomVm

    override fun getLayoutId(): Int {
        return R.layout.chatting_activity_room_users
    }


    // Each emission builds a new adapter with this activity as its click listener instead of
    // updating the old one. refreshComplete stops the indicator that onRefresh started.
    override fun observeLiveData() {
        //观察用户列表
        roomVm.roomUsers.observe(this, Observer {
            room_user_list.adapter = RoomUserListAdapter(it as ArrayList<UserInfo>, this)
            room_user_list.refreshComplete()

        })
    }

    override fun initViewData() {
        super.initViewData()
        StatusBarUtil.setStatusBarMode(this, true)
        back_iv.setOnClickListener {
            finish()
        }
        room_user_list.layoutManager = LinearLayoutManager(this)
        room_user_list.setLoadingListener(this)
        // Load-more is off, so onLoadMore stays empty; only pull-refresh reloads the list.
        room_user_list.setLoadingMoreEnabled(false)
        room_user_list.setPullRefreshEnabled(true)
        roomVm.loadRoomUsers()
    }

    override fun onRefresh() {
        roomVm.loadRoomUsers()
    }

    override fun onLoadMore() {
    }


    // Word clicks from RoomUserListAdapter reach this method because the adapter gets this
    // activity as its listener.
    override fun onWordClick(view: View, userInfo: UserInfo) {
        showUserCard(userInfo)
    }

    /**
     * 点击头像，展开人物卡片
     */
    fun showUserCard(bean: UserInfo) {
        PersonUserCardDialog(bean, this).show(supportFragmentManager)
    }
    override fun onWordClickWithType(
        type: MsgType,
        roomId: String
    ) {
        // Passes the call on to the interface's own implementation.
        super.onWordClickWithType(type, roomId)
    }


    private fun reportUser(userId: String, type: Int) {
        ReportDialog(this, type, object : ReportDialog.CallBack {
            override fun onCancel(dialog: ReportDialog) {
            }

            // position is the index picked in the dialog. It is sent as a string, together with
            // type, for the given userId.
            override fun onReport(dialog: ReportDialog, position:Int) {
                roomVm.report(userId, type.toString(), position.toString())
            }
        }).show()


    }
}
