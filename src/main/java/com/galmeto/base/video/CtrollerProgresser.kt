/*
 * Drives a ProgressBar from a player's position on the main dispatcher, polling every 16 ms while
 * the player is playing. The maximum is the duration divided by 16, and progress is the played
 * fraction scaled to that maximum. For example, a duration of 32000 gives a maximum of 2000, and a
 * position of 8000 gives progress 500. The flag blocks a second loop and is cleared when the
 * player is null or stops playing, so a later call can start a new loop.
 */
package com.galmeto.base.video

import android.widget.ProgressBar

import com.fenrinor.player.video.IVideoPlayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 适用于简单的进度条控制，帧率为60hz
 * @property loading ProgressBar
 * @property videoPlayer IVideoPlayer?
 * @property isDocheckProgress Boolean
 */
class CtrollerProgresser(
    var loading: ProgressBar,
    var videoPlayer: IVideoPlayer? = null
) {
    /**
     * Set when the loop is started and cleared when it ends.
     */
    private var isDocheckProgress = false
    /**
     * This should be called once playing has begun, because the loop exits at once if the player
     * is not playing.
     */
    fun checkProgress() {
        if (isDocheckProgress) return
        isDocheckProgress = true
        GlobalScope.launch(Dispatchers.Main) {
            loading.max = ((videoPlayer!!.duration) / 16).toInt()
            var process = 0
            val totalTime = videoPlayer!!.duration
            while (videoPlayer != null && videoPlayer!!.isPlaying()) {
                val currentTime = videoPlayer!!.currentPosition
                isDocheckProgress = true
                // When the total time or the position is zero, the previous progress value is
                // kept, which is 0 at the start.
                if (totalTime != 0L && currentTime != 0L) {
                    process = (currentTime * 1.0 / totalTime * loading.max).toInt()
                }
                loading.progress = process
                delay(16L)
            }
            isDocheckProgress = false
        }
    }
}
