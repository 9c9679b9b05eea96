// Stand-in for LiteAV's TXLivePlayConfig (native SDK, see TXLivePusher): the play settings
// the code hands to the player stand-in, which buffers nothing, so none is kept.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public void setAutoAdjustCacheTime(boolean enable) {
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
    }

    public void setConnectRetryCount(int count) {
    }

    public void setConnectRetryInterval(int seconds) {
    }

    public void setEnableMessage(boolean enable) {
    }

    public void enableAEC(boolean enable) {
    }
}
