package com.calrovel.live.utils.Handler;

import android.os.Message;

/** Handles the messages of its CommonHandler. */
public interface CommonDoHandler {
    void doHandler(Message msg);
}
