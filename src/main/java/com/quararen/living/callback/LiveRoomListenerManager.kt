/*
 * Holds a process-wide set of ShowUserCardListener registrations and forwards each
 * notifyShowUserCard call to every registered listener, in registration order.
 */
package com.quararen.living.callback

import com.quararen.base.been.UserInfo
import java.util.concurrent.CopyOnWriteArrayList

object LiveRoomListenerManager {
    /**
     * Copy-on-write iteration runs over a snapshot, so a listener can remove itself during
     * notifyShowUserCard without breaking the loop.
     */
    private val listeners = CopyOnWriteArrayList<ShowUserCardListener>()

    fun addListener(lister: ShowUserCardListener) {
        listeners.add(lister)
    }

    fun removeListener(lister: ShowUserCardListener) {
        listeners.remove(lister)
    }

    fun notifyShowUserCard(bean: UserInfo) {
        listeners.forEach {
            it.onShowUserCard(bean)
        }
    }
}
