// Stand-in for the IM SDK's TIMUserConfig (see ImServer for why). Read receipts are kept; the
// stand-in never reports reads on its own, never forces this session offline and never expires
// a userSig, so the other settings change nothing.
package com.tencent.imsdk;

public class TIMUserConfig {
    boolean readReceipt;

    public void setGroupSettings(TIMGroupSettings settings) {
    }

    public void disableAutoReport(boolean disable) {
    }

    public void setReadReceiptEnabled(boolean enabled) {
        readReceipt = enabled;
    }

    public void enableReadReceipt(boolean enabled) {
        readReceipt = enabled;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
    }
}
