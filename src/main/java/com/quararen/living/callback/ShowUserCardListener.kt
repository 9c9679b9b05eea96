/*
 * Callback receiving a UserInfo, as LiveRoomListenerManager.notifyShowUserCard delivers it.
 */
package com.quararen.living.callback

import com.quararen.base.been.UserInfo

interface ShowUserCardListener {

    fun onShowUserCard(bean: UserInfo)

}
