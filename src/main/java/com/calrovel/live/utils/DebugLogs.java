package com.calrovel.live.utils;

import com.quararen.logger.LogUtil;

/** Debug log lines of the room screens. */
public class DebugLogs {

    public static void log(String msg) {
        LogUtil.log(msg);
    }
}
