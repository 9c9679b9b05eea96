// LiteAV 9.1.10566 (served) can't run here: TXLivePusher's constructor goes through TXCLog.init to System.loadLibrary("liteavsdk"), an Android-only jni .so, and the SDK then calls native methods.
// Stand-in for LiteAV's TXLivePusher (a camera and stream-pushing device): it accepts the
// calls, and startPusher reports push begin (1002) to the push listener on the main thread.
// No camera is opened and nothing is encoded or sent.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private static final int PUSH_EVT_PUSH_BEGIN = 1002;

    /** Custom video processing callback; no caller implements it. */
    public interface VideoCustomProcessListener {
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener pushListener;
    private boolean pushing;
    private boolean frontCamera = true;

    public TXLivePusher(Context context) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        pushListener = listener;
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public void setMirror(boolean mirror) {
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        return true;
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    /** Turns from the front camera to the back one, or back. */
    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /** Returns 0 and reports push begin, or -1 without an address. */
    public int startPusher(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        pushing = true;
        // The listener is looked up on delivery: one removed by then gets nothing.
        mainHandler.post(() -> {
            if (pushing && pushListener != null) {
                pushListener.onPushEvent(PUSH_EVT_PUSH_BEGIN, new Bundle());
            }
        });
        return 0;
    }

    public void stopPusher() {
        pushing = false;
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    /** Frames are taken only while pushing: 0, else -1. */
    public int sendCustomVideoTexture(int textureId, int width, int height) {
        return pushing ? 0 : -1;
    }

    public int sendCustomVideoData(byte[] buffer, int bufferType, int width, int height) {
        return pushing ? 0 : -1;
    }
}
