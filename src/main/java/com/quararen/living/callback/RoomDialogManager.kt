/*
 * Keeps a process-wide list of RoomDialogDismissListener registrations; it only adds and removes
 * entries, and the list itself is public.
 */
package com.quararen.living.callback

object RoomDialogManager {
    val listeners = arrayListOf<RoomDialogDismissListener>()

    fun removeListener(listener: RoomDialogDismissListener) {
        listeners.remove(listener)
    }

    fun addListener(listener: RoomDialogDismissListener) {
        listeners.add(listener)
    }

    interface RoomDialogDismissListener {
        fun onDismiss()
    }
}
