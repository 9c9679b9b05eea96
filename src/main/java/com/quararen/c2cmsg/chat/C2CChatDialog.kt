/*
 * Shows the C2C chat as a bottom dialog. Callers set chatId, username and avatar, directly or via
 * setChatInfo, and initViewData then builds a C2CChatFragment from them in the child fragment
 * manager. Closing the fragment dismisses the dialog, and dismiss removes the fragment first.
 */
package com.quararen.c2cmsg.chat

import com.quararen.base.BaseBottomDialog
import com.quararen.c2cmsg.R

class C2CChatDialog : BaseBottomDialog() {

    var chatId = ""
    var username = ""
    var avatar = ""

    private lateinit var c2cFragment: C2CChatFragment


    override fun initViewData() {
        c2cFragment = C2CChatFragment.newInstance(chatId, username, avatar)
        c2cFragment.setOnClose {
            dismiss()
        }
        childFragmentManager.beginTransaction()
                .add(R.id.contentFrame, c2cFragment)
                .commit()
    }

    override fun dismiss() {
        childFragmentManager.beginTransaction().remove(c2cFragment).commitAllowingStateLoss()
        super.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Must be called before initViewData, because the fragment is created from these values only
     * once.
     */
    fun setChatInfo(chatId: String, username: String, fromUserAvter: String) {
        this.chatId = chatId
        this.username = username
        this.avatar = fromUserAvter
    }

    override fun getViewLayoutId() = R.layout.dialog_c2c

}
