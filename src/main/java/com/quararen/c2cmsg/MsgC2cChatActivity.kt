/*
 * Hosts a ChatPrivateFragment for the peer in the userId extra, with customInt and input type both
 * 0. It also wires the title bar: it shows the name, back finishes, and report goes to the
 * fragment's onReportClick. Missing extras become empty strings.
 */
package com.quararen.c2cmsg

import android.view.WindowManager
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.quararen.base.BaseActivity

/**
 * The private chat screen that "/c2cmsg/msgchat" opens with the extras "userId", "name" and
 * "face": the same chat as MsgC2cChatDialog, full screen.
 */
@Route(path = "/c2cmsg/msgchat")
class MsgC2cChatActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.dialog_msg_c2c_chat

    override fun initViewData() {
        super.initViewData()
        // ADJUST_RESIZE shrinks the window while the keyboard is up, so the input stays above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val name = intent.getStringExtra("name").orEmpty()
        val fragment = ChatPrivateFragment.newInstance(intent.getStringExtra("userId").orEmpty(), name, 0, 0)
        supportFragmentManager.beginTransaction().add(R.id.fl_root, fragment).commit()
        findViewById<TextView>(R.id.tv_topname).text = name
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.tvReport).setOnClickListener { fragment.onReportClick(it) }
    }

    override fun observeLiveData() {
    }
}
