/*
 * Shows a popup menu anchored to a view for one conversation and offers deletion. Tapping the
 * delete item removes the conversation and its local messages through TIMManager, then passes the
 * returned success flag to delFun if one was given. Every item click is reported as handled.
 */
package com.quararen.c2cmsg

import android.content.Context
import android.view.View
import com.quararen.base.weigdt.PopMenuSupport
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager

class ConversationPopMenu constructor(
    private var mContext: Context,
    private var anchorView: View,
    private var conversationType: TIMConversationType,
    private var conversationId: String,
    private var delFun: ((isSuccess: Boolean) -> Unit)? = null
) {
    var popMenu: PopMenuSupport = PopMenuSupport(mContext, anchorView)

    init {

        popMenu.inflateMenu(R.menu.chat_menu_conversation)

        popMenu.setOnMenuItemClickListener {
            if (it.itemId == R.id.deleteMenu) {
                delFun?.invoke(TIMManager.getInstance()
                    .deleteConversationAndLocalMsgs(conversationType, conversationId))
            }
            true
        }

    }

    fun show() {
        popMenu.show()
    }

    fun showAt(x: Int, y: Int) {
        popMenu.showAt(x, y)
    }
}
