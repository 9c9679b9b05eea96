/*
 * Shows a conversation list screen under an ARouter route, inside a layout with a toolbar titled
 * 消息. initViewData sets up the status bar, runs ARouter injection, makes the back icon finish the
 * activity and places a MsgChatListFragment into contentFrame.
 */
package com.quararen.c2cmsg.chatroom

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.base.BaseActivity
import com.quararen.c2cmsg.MsgChatListFragment
import com.quararen.c2cmsg.R
import com.quararen.ut.StatusBarUtil

/**
 * 自定义 聊天会话列表 activity
 */
@Route(path = "/c2cmsg/msgchatlist")
class MsgC2cChatListActivity : com.quararen.base.BaseActivity() {

    /**
     * It is lateinit and is only assigned in initViewData, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var c2cListFragment: MsgChatListFragment

    override fun getLayoutId(): Int {
       return R.layout.msgc2c_activity_chat_c2c2
    }

    override fun initViewData() {
        super.initViewData()
        StatusBarUtil.setStatusBar(this)
        ARouter.getInstance().inject(this)
        findViewById<RelativeLayout>(R.id.rl_toolbar).visibility =View.VISIBLE
        findViewById<TextView>(R.id.tv_topname).text = "消息"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener{
            finish()
        }
        // A new list fragment in TypeSecond mode is created and placed into contentFrame,
        // unless one was already restored there.
        val restored = supportFragmentManager.findFragmentById(R.id.contentFrame) as? MsgChatListFragment
        c2cListFragment = restored ?: MsgChatListFragment.newInstance(ChatListAdapter.TypeSecond)
        // The fragment is added only when nothing was restored, so a recreated activity does not
        // stack a second list fragment over the one the FragmentManager brought back.
        if (restored == null) supportFragmentManager.beginTransaction().add(R.id.contentFrame,c2cListFragment).commit()
    }

    override fun observeLiveData() {

    }
}
