// Stand-in for the IM SDK's TIMUserConfig (see ImServer for why). Read receipts and the user
// status listener (told when another device logs in as this session's user) are kept; the
// stand-in never reports reads on its own and never expires a userSig, so the other settings
// change nothing.
package com.tencent.imsdk;

public class TIMUserConfig {
    boolean readReceipt;
    TIMUserStatusListener statusListener;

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
        statusListener = listener;
    }
}
