// Stand-in for LiteAV's TXLivePlayer (native SDK, see TXLivePusher; a stream-playing device
// and renderer): startPlay reports play begin (2004) and then the first frame (2003) to the
// play listener on the main thread, and the player keeps its playing state. Nothing is
// fetched, decoded or drawn.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;
    private static final int PLAY_EVT_FIRST_FRAME = 2003;

    /** Volume evaluation callback; no caller implements it. */
    public interface ITXAudioVolumeEvaluationListener {
    }

    /** Snapshot callback; no caller implements it. */
    public interface ITXSnapshotListener {
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener playListener;
    private boolean started;
    private boolean paused;
    /** Counts the starts, so events of a stopped play are dropped. */
    private int playCount;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        playListener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setSurface(Surface surface) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void setMute(boolean mute) {
    }

    public void setAudioRoute(int route) {
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void setAudioVolumeEvaluationListener(ITXAudioVolumeEvaluationListener listener) {
    }

    public void snapshot(ITXSnapshotListener listener) {
    }

    public void stopRecord() {
    }

    /** Returns 0 and reports play begin and the first frame, or -1 without an address. */
    public int startPlay(String url, int playType) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        started = true;
        paused = false;
        int play = ++playCount;
        mainHandler.post(() -> {
            report(play, PLAY_EVT_PLAY_BEGIN);
            report(play, PLAY_EVT_FIRST_FRAME);
        });
        return 0;
    }

    private void report(int play, int event) {
        if (play == playCount && started && playListener != null) {
            playListener.onPlayEvent(event, new Bundle());
        }
    }

    public void stopPlay(boolean clearLastFrame) {
        started = false;
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPlaying() {
        return started && !paused;
    }
}
