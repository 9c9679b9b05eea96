package com.quararen.audiortc

/**
 * The sound-effect API of an RTC engine (KdRtcEngine.audioEffectManager).
 */
interface KdAudioEngine {
    fun getEffectsVolume(): Double

    fun setEffectsVolume(volume: Double): Int

    fun playEffect(soundId: Int, filePath: String, loop: Boolean, pitch: Double, pan: Double, gain: Double): Int

    fun stopEffect(soundId: Int): Int

    fun stopAllEffects(): Int

    fun pauseEffect(soundId: Int): Int

    fun pauseAllEffects(): Int

    fun resumeEffect(soundId: Int): Int

    fun resumeAllEffects(): Int
}
