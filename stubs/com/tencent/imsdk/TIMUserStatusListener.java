// Stand-in for the IM SDK's TIMUserStatusListener (see ImServer for why).
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
