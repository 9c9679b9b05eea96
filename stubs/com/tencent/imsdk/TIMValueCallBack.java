// Stand-in for the IM SDK's TIMValueCallBack (see ImServer for why).
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T value);
}
