/*
 * On click, sends a group text to the current audio room's IM group. The text welcomes the sender
 * of the message held in ref and is sent with the room's own user info attached.
 */
package com.quararen.living.adapter

import android.view.View
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgType
import com.quararen.base.helper.im.ImSender
import com.quararen.base.helper.im.MsgUtils
import kotlin.jvm.internal.Ref

class WelcomeClickListener(private val ref: Ref.ObjectRef<Any?>): View.OnClickListener {

    override fun onClick(view: View?) {
        // Ref.element is read at click time, so it must hold a MsgBean by then. An active room
        // session with an IM group id and a room id is also required.
        ImSender.sendGroupText(
            AudioRoomManager.roomSession?.imGroupId!!,
            MsgUtils.toJsonWithUser(
                MsgType.TEXT_MSG, AudioRoomManager.roomSession?.roomId!!,
                "欢迎" + (ref.element as MsgBean).msg!!.fromUserInfo?.nickname,
                (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo
            ),
            null
        )
    }
}
