/*
 * Builds a C2CChatFragment from the chatId, username and fromUserAvter extras, with missing ones
 * becoming empty strings. It finishes when the fragment calls its close callback, as the fragment
 * does when the peer has blocked the user.
 */
package com.quararen.c2cmsg.chat

import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseActivity
import com.quararen.base.commonbz.EmojiVm
import com.quararen.base.commonbz.UserVm
import com.quararen.c2cmsg.C2CMsgVm
import com.quararen.c2cmsg.R

/**
 * The private chat screen that "/c2cmsg/chat" opens with the extras "chatId", "username" and
 * "fromUserAvter": it hosts the chat fragment and closes with it.
 */
@Route(path = "/c2cmsg/chat")
class C2CChatActivity : BaseActivity() {

    @vm
    lateinit var userVm: UserVm

    @vm
    lateinit var emojiVm: EmojiVm

    @vm
    lateinit var c2cMsgVm: C2CMsgVm

    override fun getLayoutId() = R.layout.msgc2c_activity_chat_c2c2

    override fun initViewData() {
        super.initViewData()
        // ADJUST_RESIZE keeps the chat input above the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val fragment = C2CChatFragment.newInstance(
            intent.getStringExtra("chatId").orEmpty(),
            intent.getStringExtra("username").orEmpty(),
            intent.getStringExtra("fromUserAvter").orEmpty()
        )
        // Set before the commit, so the callback is in place before the fragment can need it.
        fragment.setOnClose { finish() }
        supportFragmentManager.beginTransaction().add(R.id.contentFrame, fragment).commit()
    }

    override fun observeLiveData() {
    }
}
