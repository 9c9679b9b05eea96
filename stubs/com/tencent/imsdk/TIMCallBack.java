// Stand-in for the IM SDK's TIMCallBack (see ImServer for why).
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
