package com.calrovel.live.utils.Handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that passes its messages to target, held weakly so a pending message
 * does not keep a closed screen alive.
 */
public class CommonHandler<T extends CommonDoHandler> extends Handler {

    private final WeakReference<T> target;

    public CommonHandler(T target) {
        super(Looper.getMainLooper());
        this.target = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        T t = target.get();
        if (t != null) t.doHandler(msg);
    }
}
