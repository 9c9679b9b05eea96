/*
 * Bottom dialog showing one private chat. setChatInfo stores the chat id and username.
 * initViewData then builds a ChatPrivateFragment from them, adds it into fl_root, and wires the
 * back button, report button and title.
 */
package com.quararen.c2cmsg

import com.quararen.base.BaseBottomDialog

import kotlinx.android.synthetic.main.dialog_msg_c2c_chat.*

class MsgC2cChatDialog : BaseBottomDialog() {

    var chatId :String = ""

    var username : String = ""

    var fromUserAvatar: String = ""
    private lateinit var msgC2cChatFragment: ChatPrivateFragment
    override fun getViewLayoutId(): Int {
        return R.layout.dialog_msg_c2c_chat
    }

    override fun initViewData() {

        // chatId and username are read here, so setChatInfo must run before initViewData or the
        // fragment gets the fields' default values.
        msgC2cChatFragment  = ChatPrivateFragment.newInstance(chatId, username,0,1);
        childFragmentManager.beginTransaction().add(R.id.fl_root, msgC2cChatFragment).commit()
        iv_back.setOnClickListener {
            dismiss()
        }
        tvReport.setOnClickListener {
            msgC2cChatFragment.onReportClick(tvReport);
        }
        tv_topname.text = username
    }

    fun setChatInfo(chatId:String,username : String,fromUserAvter: String){
        this.chatId = chatId
        this.username = username
        fromUserAvatar = fromUserAvter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
