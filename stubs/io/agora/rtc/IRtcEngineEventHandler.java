// Stand-in for Agora's IRtcEngineEventHandler (native SDK, see RtcEngine): the engine's
// events, each with an empty default, and the info classes they carry.
package io.agora.rtc;

/**
 * Engine event callbacks with empty defaults; RtcStats has no fields here, unlike Agora's, which
 * carries call statistics such as duration and bytes sent and received.
 */
public abstract class IRtcEngineEventHandler {
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public static class RemoteAudioStats {
        public int uid;
        public int quality;
        public int networkTransportDelay;
        public int jitterBufferDelay;
        public int audioLossRate;
        public int numChannels;
        public int receivedSampleRate;
        public int receivedBitrate;
        public int totalFrozenTime;
        public int frozenRate;
    }

    public static class RtcStats {
    }

    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onConnectionLost() {
    }

    public void onRequestToken() {
    }

    public void onTokenPrivilegeWillExpire(String token) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onRemoteAudioStats(RemoteAudioStats stats) {
    }

    public void onAudioMixingStateChanged(int state, int errorCode) {
    }
}
