// Stand-in for the IM SDK's TIMSdkConfig (see ImServer for why). Nothing here has an effect:
// the stand-in writes no log, and its one in-process server needs no app id.
package com.tencent.imsdk;

public class TIMSdkConfig {
    public TIMSdkConfig(int appId) {
    }

    public TIMSdkConfig enableLogPrint(boolean enable) {
        return this;
    }

    public TIMSdkConfig setLogLevel(int level) {
        return this;
    }
}
