/*
 * Ticks each positive mic countdown down by one every second, storing the new value and then
 * displaying it on the main thread.
 */
package com.quararen.living.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun BaseMicView.openMicTimer() {
    repeat(Integer.MAX_VALUE) {
        delay(1000)
        micList.forEach {
            if (it.countdown > 0) {
                it.countdown -= 1
                updateMicCountdown(it.type - 1, it.countdown)
                withContext(Dispatchers.Main) {
                    // Seconds are shown as milliseconds, so a countdown of 5 is passed as 5000L.
                    showMicCountdown(it.type - 1, it.countdown * 1000L)
                }
            }
        }
    }
}
