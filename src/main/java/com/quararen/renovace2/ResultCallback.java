package com.quararen.renovace2;

import com.quararen.renovace2.Util.RenovaceLogUtil;

/**
 * Receives a request's body parsed as T, on the main thread.
 */
public abstract class ResultCallback<T> {
    public abstract void onSuccess(T result);

    /** code is the RenovaceException's code, or -1 for any other failure. */
    public void onError(int code, Throwable err) {
        RenovaceLogUtil.log("request failed: " + code + " " + err);
    }
}
