package com.calrovel.live.utils.Handler;

import android.os.Message;

/** What a CommonHandler hands its messages to. */
public interface CommonDoHandler {
    void doHandler(Message msg);
}
