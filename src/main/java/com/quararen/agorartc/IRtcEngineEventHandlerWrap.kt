/*
 * Adapts the RTC engine's event callbacks to a KdRtcEngineCallBack by turning numeric uids into
 * decimal strings, copying engine stats into the callback's own types, and mostly posting each
 * forward through lauchMain. meUid holds the local uid as text and is updated on join and rejoin.
 * Some events are narrowed or dropped: mixing state changes pass on for one state only and without
 * lauchMain, warnings and rejoins reach the callback not at all, and several events lose arguments
 * such as the old role, the offline reason or the token.
 */
package com.quararen.agorartc

import com.quararen.audiortc.KdRtcEngineCallBack
import com.quararen.audiortc.lauchMain
import io.agora.rtc.IRtcEngineEventHandler

/**
 * Description : 消息回调wrap
 */
class IRtcEngineEventHandlerWrap(private val kdRtcEngineCallBack: KdRtcEngineCallBack) : IRtcEngineEventHandler() {

    /**
     * Local user's uid as decimal text, written by the join and rejoin overrides; it stays empty
     * until one of them runs.
     */
    var meUid = ""

    /**
     * Builds a callback-side volume entry from an engine entry, copying the volume and turning the
     * numeric uid into text, e.g. uid 1234 becomes "1234".
     */
    private fun AudioVolumeInfoEx(info: AudioVolumeInfo): KdRtcEngineCallBack.AudioVolumeInfo {
        val volumeInfo = KdRtcEngineCallBack.AudioVolumeInfo()
        volumeInfo.uid = (info.uid.toString())
        volumeInfo.volume = (info.volume)
        return volumeInfo
    }

    override fun onAudioMixingStateChanged(state: Int, errorCode: Int) {
        // Only state 713 is forwarded, and it is called directly rather than through lauchMain;
        // the state code itself becomes the argument, errorCode is ignored and every other state
        // is dropped.
        when (state) {
            713 -> {
                kdRtcEngineCallBack.onAudioEffectFinished(state)
            }
        }
    }

    override fun onAudioVolumeIndication(
        speakers: Array<AudioVolumeInfo>,
        totalVolume: Int
) {
        // Engine events are relayed through lauchMain. Each speaker gets one callback carrying its
        // own volume. An empty array sends nothing.
        lauchMain {
            for (speaker in speakers) {
                kdRtcEngineCallBack.onAudioVolumeIndication(
                    speaker.uid.toString(),
                    speaker.volume
                )
            }
        }
    }

    override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
        lauchMain {
            // Only the new role reaches the callback; oldRole is discarded.
            kdRtcEngineCallBack.onClientRoleChanged(newRole)
        }
    }

    override fun onConnectionLost() {
        lauchMain { kdRtcEngineCallBack.onConnectionLost() }

    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        lauchMain { kdRtcEngineCallBack.onConnectionStateChanged(state, reason) }
    }

    override fun onError(err: Int) {
        lauchMain { kdRtcEngineCallBack.onError(err) }
    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        // Assigned before lauchMain is called, so meUid already holds the new uid when the posted
        // block runs.
        meUid = uid.toString()
        lauchMain { kdRtcEngineCallBack.onJoinChannelSuccess(channel, uid.toString()) }
    }

    override fun onLeaveChannel(stats: RtcStats) {
        lauchMain { kdRtcEngineCallBack.onLeaveChannel() }
    }

    /**
     * A rejoin refreshes meUid but tells the callback nothing.
     */
    override fun onRejoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        meUid = uid.toString()
    }

    override fun onRemoteAudioStats(stats: RemoteAudioStats) {
        // The stats are copied into a fresh object before posting, so the posted block reads this
        // copy instead of the engine's object.
        val remoteAudioStats = KdRtcEngineCallBack.RemoteAudioStats()
        remoteAudioStats.uid = (stats.uid.toString())
        remoteAudioStats.quality = (stats.quality)
        remoteAudioStats.networkTransportDelay = (stats.networkTransportDelay)
        remoteAudioStats.jitterBufferDelay = (stats.jitterBufferDelay)
        remoteAudioStats.audioLossRate = (stats.audioLossRate)
        remoteAudioStats.numChannels = (stats.numChannels)
        remoteAudioStats.receivedSampleRate = (stats.receivedSampleRate)
        remoteAudioStats.receivedBitrate = (stats.receivedBitrate)
        remoteAudioStats.totalFrozenTime = (stats.totalFrozenTime)
        remoteAudioStats.frozenRate = stats.frozenRate
        lauchMain { kdRtcEngineCallBack.onRemoteAudioStats(remoteAudioStats) }
    }

    override fun onRequestToken() {
        lauchMain { kdRtcEngineCallBack.onRequestToken() }
    }

    override fun onTokenPrivilegeWillExpire(token: String) {
        // The token string is not passed on; the callback only learns that expiry is near.
        lauchMain { kdRtcEngineCallBack.onTokenPrivilegeWillExpire() }
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        lauchMain { kdRtcEngineCallBack.onUserJoined(uid.toString()) }
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        // The reason code is discarded; only the uid as text reaches the callback.
        lauchMain { kdRtcEngineCallBack.onUserOffline(uid.toString()) }
    }

    /**
     * Warnings are not forwarded anywhere.
     */
    override fun onWarning(warn: Int) {
    }

}
