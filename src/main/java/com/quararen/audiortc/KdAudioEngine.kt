package com.quararen.audiortc

/**
 * 音效API: plays short effect files beside the channel audio; Int results are the engine's codes.
 */
interface KdAudioEngine {
    fun getEffectsVolume(): Double
    fun setEffectsVolume(volume: Double): Int
    fun playEffect(soundId: Int, filePath: String, loop: Boolean, pitch: Double, pan: Double, gain: Double): Int
    fun pauseEffect(soundId: Int): Int
    fun pauseAllEffects(): Int
    fun resumeEffect(soundId: Int): Int
    fun resumeAllEffects(): Int
    fun stopEffect(soundId: Int): Int
    fun stopAllEffects(): Int
}
