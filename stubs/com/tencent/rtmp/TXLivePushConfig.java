// Stand-in for LiteAV's TXLivePushConfig (native SDK, see TXLivePusher): the push settings
// the code hands to the pusher stand-in, which encodes nothing, so none is kept.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    public void setPauseImg(Bitmap bitmap) {
    }

    public void setPauseImg(int time, int fps) {
    }

    public void setPauseFlag(int flag) {
    }

    public void setCustomModeType(int type) {
    }

    public void setHardwareAcceleration(int mode) {
    }

    public void setVideoFPS(int fps) {
    }

    public void setConnectRetryCount(int count) {
    }

    public void setVideoEncodeGop(int gop) {
    }

    public void setVideoResolution(int resolution) {
    }

    public void setAutoAdjustBitrate(boolean enable) {
    }

    public void setVideoBitrate(int bitrate) {
    }

    public void setMinVideoBitrate(int bitrate) {
    }

    public void setMaxVideoBitrate(int bitrate) {
    }

    public void enablePureAudioPush(boolean enable) {
    }

    public void enableAEC(boolean enable) {
    }
}
