// Stand-in for LiteAV's TRTCCloud (native SDK: its instance creates a native context, see
// com.tencent.rtmp.TXLivePusher): one shared instance that hands out its audio effect manager.
package com.tencent.trtc;

import android.content.Context;

import com.tencent.liteav.audio.TXAudioEffectManager;

public class TRTCCloud {
    private static TRTCCloud instance;

    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }
}
