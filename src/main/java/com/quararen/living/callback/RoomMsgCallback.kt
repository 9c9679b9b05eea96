package com.quararen.living.callback

import com.quararen.im.been.ActionMsgBean

/**
 * Receives each room action message as an ActionMsgBean through onMessage.
 */
interface RoomMsgCallback {

    fun onMessage(msg: ActionMsgBean)

}
