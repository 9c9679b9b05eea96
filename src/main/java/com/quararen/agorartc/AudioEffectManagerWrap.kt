/*
 * Adapts Agora's IAudioEffectManager to the KdAudioEngine interface by forwarding each call to the
 * held manager and returning its result; only playEffect reshapes its arguments.
 */
package com.quararen.agorartc

import com.quararen.audiortc.KdAudioEngine

import io.agora.rtc.IAudioEffectManager

class AudioEffectManagerWrap(private var iAudioEffectManager: IAudioEffectManager) : KdAudioEngine {
    override fun getEffectsVolume(): Double {
        // Read through Agora's effectsVolume property.
        return iAudioEffectManager.effectsVolume
    }

    override fun pauseAllEffects(): Int {
        return iAudioEffectManager.pauseAllEffects()
    }

    override fun pauseEffect(soundId: Int): Int {
        return iAudioEffectManager.pauseEffect(soundId)
    }

    override fun playEffect(soundId: Int, filePath: String, loop: Boolean, pitch: Double, pan: Double, gain: Double): Int {
        // A loop value of true becomes a loop count of -1 and false becomes 1, and the final
        // publish argument is always true.
        return iAudioEffectManager.playEffect(soundId, filePath, if (loop) -1 else 1, pitch, pan, gain, true)
    }

    override fun resumeAllEffects(): Int {
        return iAudioEffectManager.resumeAllEffects()
    }

    override fun resumeEffect(soundId: Int): Int {
        return iAudioEffectManager.resumeEffect(soundId)
    }

    override fun setEffectsVolume(volume: Double): Int {
        return iAudioEffectManager.setEffectsVolume(volume)
    }

    override fun stopAllEffects(): Int {
        return iAudioEffectManager.stopAllEffects()
    }

    override fun stopEffect(soundId: Int): Int {
        return iAudioEffectManager.stopEffect(soundId)
    }

}
