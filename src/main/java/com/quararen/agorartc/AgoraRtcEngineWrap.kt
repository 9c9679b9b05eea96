/*
 * Adapts Agora's RtcEngine to the KdRtcEngine interface, so the rest of the app talks to one
 * engine abstraction. A single engine is created when the wrapper is built, with an
 * IRtcEngineEventHandlerWrap around the given callback, so Agora events arrive through the
 * KdRtcEngineCallBack. Most members forward their arguments unchanged and return Agora's integer
 * result. Wrapper types such as AudioProfile, Scenario, ChannelProfile, Role, VoiceChanger and
 * Preset are unpacked to their raw fields before the call. The supported preset and voice changer
 * lists are fixed in this class. destroy() goes through the static RtcEngine.destroy() rather than
 * through the held instance.
 */
package com.quararen.agorartc

import android.content.Context

import com.quararen.audiortc.AudioProfile
import com.quararen.audiortc.ChannelProfile
import com.quararen.audiortc.KdAudioEngine
import com.quararen.audiortc.KdRtcEngine
import com.quararen.audiortc.KdRtcEngineCallBack
import com.quararen.audiortc.Preset
import com.quararen.audiortc.Role
import com.quararen.audiortc.Scenario
import com.quararen.audiortc.VoiceChanger

import io.agora.rtc.RtcEngine

class AgoraRtcEngineWrap(context: Context, agoraAppKey: String, kdRtcEngineCallBack: KdRtcEngineCallBack) :
    KdRtcEngine {

    /**
     * Created eagerly at construction and held for the wrapper's lifetime; every forwarding method
     * below uses this one instance.
     */
    private val agoraRtcEngine: RtcEngine =
        RtcEngine.create(context, agoraAppKey, IRtcEngineEventHandlerWrap(kdRtcEngineCallBack))

    override fun adjustAudioMixingVolume(volume: Int): Int {
        return agoraRtcEngine.adjustAudioMixingVolume(volume)
    }

    override fun adjustPlaybackSignalVolume(volume: Int): Int {
        return agoraRtcEngine.adjustPlaybackSignalVolume(volume)
    }

    /**
     * Agora's result is dropped here because the interface method returns nothing, and the same
     * holds for in-ear monitoring and audio profile calls.
     */
    override fun adjustRecordingSignalVolume(volume: Int) {
        agoraRtcEngine.adjustRecordingSignalVolume(volume)
    }

    override fun destroy() {
        // Calls the static destroy on the RtcEngine class, not a method on agoraRtcEngine.
        RtcEngine.destroy()
    }

    override fun enableAudioVolumeIndication(interval: Int, smooth: Int, report_vad: Boolean): Int {
        return agoraRtcEngine.enableAudioVolumeIndication(interval, smooth, report_vad)
    }

    override fun enableInEarMonitoring(enabled: Boolean) {
        agoraRtcEngine.enableInEarMonitoring(enabled)
    }

    override fun enableLocalAudio(enabled: Boolean): Int {
        return agoraRtcEngine.enableLocalAudio(enabled)
    }

    override val audioEffectManager: KdAudioEngine get() {
        // Each read wraps the engine's effect manager in a new AudioEffectManagerWrap, so two
        // reads do not return the same object.
        val audioEffectManager = agoraRtcEngine.getAudioEffectManager()
        return AudioEffectManagerWrap(audioEffectManager)
    }

    override val audioMixingCurrentPosition: Long get() {
        // Agora reports the position as an Int, which is widened to Long to match the interface,
        // and the duration below is handled the same way.
        return agoraRtcEngine.getAudioMixingCurrentPosition().toLong()

    }

    override val audioMixingDuration: Long get() {
        return agoraRtcEngine.getAudioMixingDuration().toLong()
    }

    override val connectionState: Int get() {
        return agoraRtcEngine.getConnectionState()
    }

    /**
     * A fixed list of the reverb presets offered to callers, returned in this order; callers
     * should pass only these to setLocalVoiceReverbPreset.
     */
    override val suportPreset: List<Preset> get() {
        return listOf(
            Preset.AUDIO_REVERB_OFF,
            Preset.AUDIO_REVERB_POPULAR,
            Preset.AUDIO_REVERB_ROCK,
            Preset.AUDIO_REVERB_RNB,
            Preset.AUDIO_REVERB_HIPHOP,
            Preset.AUDIO_REVERB_VOCAL_CONCERT,
            Preset.AUDIO_REVERB_KTV,
            Preset.AUDIO_REVERB_STUDIO
        )
    }

    /**
     * A fixed list of voice changers offered to callers, in this order, built fresh on each read
     * like the preset list.
     */
    override val suportVoiceChanger: List<VoiceChanger> get() {
        return listOf(
            VoiceChanger.VOICE_CHANGER_OFF,
            VoiceChanger.VOICE_CHANGER_BABYBOY,
            VoiceChanger.VOICE_CHANGER_BABYGIRL,
            VoiceChanger.VOICE_CHANGER_OLDMAN,
            VoiceChanger.VOICE_CHANGER_ZHUBAJIE,
            VoiceChanger.VOICE_CHANGER_HULK,
            VoiceChanger.VOICE_CHANGER_ETHEREAL
        )
    }

    override fun joinChannel(token: String?, channelName: String, optionalUid: Int): Int {
        // An empty string fills Agora's optional info argument, while the token, which may be
        // null, and the uid are passed through unchanged.
        return agoraRtcEngine.joinChannel(token, channelName, "", optionalUid)
    }

    override fun leaveChannel(): Int {
        return agoraRtcEngine.leaveChannel()
    }

    override fun muteAllRemoteAudioStreams(muted: Boolean): Int {
        return agoraRtcEngine.muteAllRemoteAudioStreams(muted)
    }

    override fun muteLocalAudioStream(muted: Boolean): Int {
        return agoraRtcEngine.muteLocalAudioStream(muted)
    }

    override fun pauseAudioMixing(): Int {
        return agoraRtcEngine.pauseAudioMixing()
    }

    override fun pushExternalAudioFrame(data: ByteArray, timestamp: Long): Int {
        return agoraRtcEngine.pushExternalAudioFrame(data, timestamp)
    }

    override fun renewToken(token: String): Int {
        return agoraRtcEngine.renewToken(token)
    }

    override fun resumeAudioMixing(): Int {
        return agoraRtcEngine.resumeAudioMixing()
    }

    override fun setAudioMixingPosition(pos: Int): Int {
        return agoraRtcEngine.setAudioMixingPosition(pos)
    }

    override fun setAudioProfile(audioProfile: AudioProfile, scenario: Scenario) {
        // Passes the raw prof and sce values held by the wrapper types rather than the wrappers
        // themselves.
        agoraRtcEngine.setAudioProfile(audioProfile.prof, scenario.sce)
    }

    override fun setChannelProfile(profile: ChannelProfile): Int {
        return agoraRtcEngine.setChannelProfile(profile.prof)
    }

    override fun setClientRole(role: Role): Int {
        return agoraRtcEngine.setClientRole(role.role)
    }

    override fun setExternalAudioSource(enabled: Boolean, sampleRate: Int, channels: Int): Int {
        return agoraRtcEngine.setExternalAudioSource(enabled, sampleRate, channels)
    }

    override fun setInEarMonitoringVolume(volume: Int) {
        agoraRtcEngine.setInEarMonitoringVolume(volume)
    }

    override fun setLocalVoiceChanger(voiceChanger: VoiceChanger): Int {
        return agoraRtcEngine.setLocalVoiceChanger(voiceChanger.voiceChanger)
    }

    override fun setLocalVoiceReverbPreset(preset: Preset): Int {
        return agoraRtcEngine.setLocalVoiceReverbPreset(preset.preset)
    }

    override fun setLogFile(filePath: String): Int {
        return agoraRtcEngine.setLogFile(filePath)
    }

    override fun setMixedAudioFrameParameters(sampleRate: Int, samplesPerCall: Int): Int {
        return agoraRtcEngine.setMixedAudioFrameParameters(sampleRate, samplesPerCall)
    }

    /**
     * The parameter string reaches Agora as is, with no parsing or checking here.
     */
    override fun setParameters(str: String): Int {
        return agoraRtcEngine.setParameters(str)
    }

    override fun setPlaybackAudioFrameParameters(
        sampleRate: Int,
        channel: Int,
        mode: Int,
        samplesPerCall: Int
    ): Int {
        return agoraRtcEngine.setPlaybackAudioFrameParameters(sampleRate, channel, mode, samplesPerCall)
    }

    override fun setRecordingAudioFrameParameters(
        sampleRate: Int,
        channel: Int,
        mode: Int,
        samplesPerCall: Int
    ): Int {
        return agoraRtcEngine.setRecordingAudioFrameParameters(sampleRate, channel, mode, samplesPerCall)
    }

    override fun startAudioMixing(filePath: String, replace: Boolean, cycle: Int): Int {
        // Agora's loopback argument is fixed to false, so only replace and cycle are under the
        // caller's control.
        return agoraRtcEngine.startAudioMixing(filePath, false, replace, cycle)
    }

    override fun stopAudioMixing(): Int {
        return agoraRtcEngine.stopAudioMixing()
    }

    override fun setPreferAudioCodec(codecType: Int, bitrate: Int, channels: Int) {
        // No-op for the Agora engine.
    }

}
