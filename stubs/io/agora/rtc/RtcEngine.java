// Agora full-sdk 3.4.0 (served) can't run here: RtcEngine.create calls RtcEngineImpl.initializeNativeLibs, which System.loadLibrary()s agora-core, agora-rtc-sdk and more, Android-only jni .so files.
// Stand-in for Agora's RtcEngine (a voice call device): one engine at a time that keeps the
// joined channel and the client role, and reports to its handler on the main thread:
// joinChannel -> onJoinChannelSuccess, leaveChannel -> onLeaveChannel, a role change in a
// channel -> onClientRoleChanged. Audio mixing plays silently on a clock: state 710 (playing)
// on start, 713 (stopped) on stop and, when the length of the file is known
// (MediaMetadataRetriever), after its cycles end. No audio is captured, sent or heard, so no
// remote user, speaker volume or network event is ever reported; volumes, voice effects and
// audio frame settings are accepted and change nothing.
package io.agora.rtc;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Random;

public class RtcEngine {
    private static final int ERR_FAILED = -1;
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    private static final int CONNECTION_STATE_DISCONNECTED = 1;
    private static final int CONNECTION_STATE_CONNECTED = 3;
    private static final int AUDIO_MIXING_STATE_PLAYING = 710;
    private static final int AUDIO_MIXING_STATE_STOPPED = 713;

    private static RtcEngine instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IRtcEngineEventHandler handler;
    private String channel;
    private int role;

    private boolean mixing;
    /** The length of the mixed file in ms, 0 when it can't be read. */
    private long mixDuration;
    /** How many times the file plays, -1 for ever. */
    private int mixCycles;
    private long mixElapsed;
    /** When the mixing last resumed, -1 while it is paused. */
    private long mixResumedAt = -1;
    private final Runnable mixEnd = () -> {
        pauseMixing();
        mixing = false;
        report(h -> h.onAudioMixingStateChanged(AUDIO_MIXING_STATE_STOPPED, 0));
    };

    private final IAudioEffectManager effectManager = new IAudioEffectManager() {
        private double effectsVolume = 100;

        @Override
        public double getEffectsVolume() {
            return effectsVolume;
        }

        @Override
        public int setEffectsVolume(double volume) {
            effectsVolume = volume;
            return 0;
        }

        @Override
        public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
            return filePath == null || filePath.isEmpty() ? ERR_INVALID_ARGUMENT : 0;
        }

        @Override
        public int pauseEffect(int soundId) {
            return 0;
        }

        @Override
        public int resumeEffect(int soundId) {
            return 0;
        }

        @Override
        public int stopEffect(int soundId) {
            return 0;
        }

        @Override
        public int pauseAllEffects() {
            return 0;
        }

        @Override
        public int resumeAllEffects() {
            return 0;
        }

        @Override
        public int stopAllEffects() {
            return 0;
        }
    };

    private interface Event {
        void deliver(IRtcEngineEventHandler handler);
    }

    private RtcEngine() {
    }

    /** Returns the one engine, created on the first call; a later call changes its handler. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (instance == null) {
            instance = new RtcEngine();
        }
        instance.handler = handler;
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.mainHandler.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    private void report(Event event) {
        mainHandler.post(() -> {
            if (handler != null) {
                event.deliver(handler);
            }
        });
    }

    /** The token is not checked: there is no token server. A uid of 0 gets one assigned. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        channel = channelName;
        int joinedUid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        report(h -> h.onJoinChannelSuccess(channelName, joinedUid, 0));
        return 0;
    }

    /** Leaving outside a channel does nothing. */
    public int leaveChannel() {
        if (channel != null) {
            channel = null;
            report(h -> h.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        }
        return 0;
    }

    public int getConnectionState() {
        return channel != null ? CONNECTION_STATE_CONNECTED : CONNECTION_STATE_DISCONNECTED;
    }

    public int setClientRole(int role) {
        int oldRole = this.role;
        this.role = role;
        if (channel != null && oldRole != role) {
            report(h -> h.onClientRoleChanged(oldRole, role));
        }
        return 0;
    }

    public int renewToken(String token) {
        return channel != null ? 0 : ERR_FAILED;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return effectManager;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        if (filePath == null || filePath.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        pauseMixing();
        mixing = true;
        mixDuration = durationOf(filePath);
        mixCycles = cycle;
        mixElapsed = 0;
        resumeMixing();
        report(h -> h.onAudioMixingStateChanged(AUDIO_MIXING_STATE_PLAYING, 0));
        return 0;
    }

    public int stopAudioMixing() {
        if (mixing) {
            mixEnd.run();
        }
        return 0;
    }

    public int pauseAudioMixing() {
        if (!mixing) {
            return ERR_FAILED;
        }
        pauseMixing();
        return 0;
    }

    public int resumeAudioMixing() {
        if (!mixing) {
            return ERR_FAILED;
        }
        if (mixResumedAt < 0) {
            resumeMixing();
        }
        return 0;
    }

    public int getAudioMixingDuration() {
        return mixing ? (int) mixDuration : 0;
    }

    public int getAudioMixingCurrentPosition() {
        if (!mixing) {
            return 0;
        }
        long elapsed = mixElapsed();
        return (int) (mixDuration > 0 ? elapsed % mixDuration : elapsed);
    }

    /** Moves within the current cycle. */
    public int setAudioMixingPosition(int pos) {
        if (!mixing) {
            return ERR_FAILED;
        }
        boolean playing = mixResumedAt >= 0;
        pauseMixing();
        mixElapsed = mixDuration > 0 ? mixElapsed - mixElapsed % mixDuration + Math.min(pos, mixDuration) : pos;
        if (playing) {
            resumeMixing();
        }
        return 0;
    }

    private long mixElapsed() {
        return mixResumedAt < 0 ? mixElapsed : mixElapsed + SystemClock.uptimeMillis() - mixResumedAt;
    }

    private void resumeMixing() {
        mixResumedAt = SystemClock.uptimeMillis();
        if (mixDuration > 0 && mixCycles > 0) {
            mainHandler.postDelayed(mixEnd, Math.max(0, mixDuration * mixCycles - mixElapsed));
        }
    }

    private void pauseMixing() {
        mixElapsed = mixElapsed();
        mixResumedAt = -1;
        mainHandler.removeCallbacks(mixEnd);
    }

    private static long durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http")) {
                retriever.setDataSource(path, new HashMap<>());
            } else {
                retriever.setDataSource(path);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing was opened
            }
        }
    }

    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int enableInEarMonitoring(boolean enabled) {
        return 0;
    }

    public int setInEarMonitoringVolume(int volume) {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setLocalVoiceChanger(int voiceChanger) {
        return 0;
    }

    public int setLocalVoiceReverbPreset(int preset) {
        return 0;
    }

    public int setExternalAudioSource(boolean enabled, int sampleRate, int channels) {
        return 0;
    }

    public int pushExternalAudioFrame(byte[] data, long timestamp) {
        return 0;
    }

    public int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall) {
        return 0;
    }

    public int setPlaybackAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return 0;
    }

    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }
}
