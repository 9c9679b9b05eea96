/*
 * Keeps a process-wide list of MicNumberListener registrations; duplicates are kept, remove drops
 * one entry, and no dispatch method is defined here.
 */
package com.quararen.living.callback

object MicNumberManager {
    val listeners = arrayListOf<MicNumberListener>()

    fun removeListener(listener: MicNumberListener) {
        listeners.remove(listener)
    }

    fun addListener(listener: MicNumberListener) {
        listeners.add(listener)
    }


    interface MicNumberListener {
        fun onNumberChanged(onMicNumber: Int)
    }
}
