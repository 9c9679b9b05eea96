/*
 * Singleton facade that forwards playback requests to one shared SoundPoolManager, created when
 * the object is first used. A sound plays only if its resource id was already loaded into that
 * pool; otherwise the call does nothing.
 */
package com.galmeto.base.helper.soundpool

import android.content.Context
import androidx.annotation.RawRes

/**
 * 音频管理
 */
object MediaManager {

    private var soundPoolManager: SoundPoolManager

    init {
        soundPoolManager = SoundPoolManager()
    }

    fun playSound(
        @RawRes soundResId: Int,
        loop: Int = 0,
        leftVolume: Float = 1f,
        rightVolume: Float = 1f,
        priority: Int = 1,
        rate: Float = 1f
    ) {
        // The arguments are reordered here because SoundPoolManager.play takes loop after
        // priority.
        soundPoolManager.play(soundResId, leftVolume, rightVolume, priority, loop, rate)
    }

    fun playSoundDefaltConfig(@RawRes soundResId: Int) {
        soundPoolManager.play(soundResId)
    }

    fun init(context: Context) {
    }
}
