// Stand-in for Pangle's ad manager (ads SDK, not served). Its ad loaders serve no ads: every
// request reports "no ad" through the listener's error callback.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    private static final int NO_AD = 20001;

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
                listener.onError(NO_AD, "no ad");
            }

            @Override
            public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                listener.onError(NO_AD, "no ad");
            }
        };
    }
}
