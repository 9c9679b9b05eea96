package com.quararen.living.callback

import com.quararen.im.been.ActionMsgBean

/**
 * Receives each room action message as an ActionMsgBean through onMsg.
 */
interface RoomMsgCallback {

    fun onMsg(msg: ActionMsgBean)

}
