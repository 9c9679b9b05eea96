/*
 * Broadcasts a recorded volume value to every registered RecordVolumeObserver.
 */
package com.quararen.living.callback

import android.database.Observable

class RecordVolumeObservable : Observable<RecordVolumeObservable.RecordVolumeObserver>() {
    fun dispatchVolume(volume: Int) {
        // Walking from newest to oldest means an observer that unregisters itself mid-dispatch
        // does not make the loop skip another.
        for (i in mObservers.size - 1 downTo 0) {
            mObservers[i].onVolumeChanged(volume)
        }
    }

    interface RecordVolumeObserver {
        fun onVolumeChanged(volume: Int)
    }
}
