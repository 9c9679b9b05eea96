/*
 * Contract for a video player view. setUp records the source, optionally with a cover, and prepare
 * loads it. start, pause, seekTo and stop then control playback, while the getters and is… methods
 * report engine state and the window methods switch among the three modes.
 */
package com.fenrinor.player.video;

import android.net.Uri;

import com.fenrinor.player.PlayerConfig;
import com.fenrinor.player.PlayerStatusListener;
import com.fenrinor.player.video.contronller.IController;

import java.util.Map;

/**
 * 视频播放器控件：播放控制、状态查询与窗口模式（21 普通，22 全屏，23 小窗）
 */
public interface IVideoPlayer {

    void setUp(Uri url, Map<String, String> header, boolean fromLastPosition);

    void setUp(Uri url, Map<String, String> header, Uri cover, boolean fromLastPosition);

    void setCover(Uri cover);

    void prepare();

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(int pos);

    void setMuted(boolean mute);

    void updateListener(PlayerStatusListener listener, boolean bindListener);

    void setController(IController controller);

    PlayerConfig getPlayerConfig();

    void setPlayerConfig(PlayerConfig playerConfig);

    float getVolume();

    void setVolume(float volume);

    float getMaxVolume();

    long getCurrentPosition();

    long getDuration();

    int getBufferPercentage();

    int getCurrentPlayStatus();

    Uri getCurrentUrl();

    boolean isPrepared();

    boolean isStarted();

    boolean isPlaying();

    boolean isPaused();

    boolean isBusy();

    boolean isBuffering();

    boolean isSeeking();

    boolean isCompleted();

    boolean isStopped();

    boolean isIdle();

    boolean isEror();

    int getPlayerWindowStatus();

    boolean isNormalScreen();

    boolean isFullScreen();

    boolean isTinyScreen();

    void enterFullScreen();

    /**
     * Returns whether the mode actually changed, which is false when the view was not in full
     * screen.
     */
    boolean exitFullScreen();

    void enterTinyScreen();

    boolean isRotationSupported();

    /**
     * Returns false where the request cannot be served, as in tiny mode in AbsVideoPlayer.
     */
    boolean requestOrientation(boolean isForceLandscape);

    boolean isManualLock();
}
