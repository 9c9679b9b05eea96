// Stand-in for Agora's IAudioEffectManager (native SDK, see RtcEngine): the engine's sound
// effects; RtcEngine's stand-in implements it.
package io.agora.rtc;

public interface IAudioEffectManager {
    double getEffectsVolume();

    int setEffectsVolume(double volume);

    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish);

    int pauseEffect(int soundId);

    int resumeEffect(int soundId);

    int stopEffect(int soundId);

    int pauseAllEffects();

    int resumeAllEffects();

    int stopAllEffects();
}
