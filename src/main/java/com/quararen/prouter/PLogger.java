/*
 * Sends ARouter's log output to LogUtil under the caller's tag, gated by flags that ARouter sets
 * through showLog and showStackTrace. The flags are static, so every instance shares them and the
 * last call to a setter wins.
 */
package com.quararen.prouter;

import com.alibaba.android.arouter.facade.template.ILogger;
import com.quararen.logger.LogUtil;

class PLogger implements ILogger {
    /**
     * Starts false, so nothing is logged until showLog(true) is called.
     */
    private static boolean logEnabled;

    private static boolean stackTraceEnabled;

    private static boolean monitorMode;

    @Override
    public void showLog(boolean showLog) {
        logEnabled = showLog;
    }

    @Override
    public void showStackTrace(boolean showStackTrace) {
        stackTraceEnabled = showStackTrace;
    }

    @Override
    public void debug(String s, String s1) {
        if (logEnabled) {
            LogUtil.tag(s).debug(s1);
        }
    }

    @Override
    public void info(String s, String s1) {
        if (logEnabled) {
            LogUtil.tag(s).info(s1);
        }
    }

    @Override
    public void warning(String s, String s1) {
        if (logEnabled) {
            LogUtil.tag(s).warning(s1);
        }
    }

    @Override
    public void error(String s, String s1) {
        if (logEnabled) {
            LogUtil.tag(s).error(s1);
        }
    }

    @Override
    public void error(String s, String s1, Throwable throwable) {
        if (logEnabled) {
            // The throwable's full stack trace is appended after a newline so it is written as one
            // log entry.
            LogUtil.tag(s).error(s1 + "\n" + android.util.Log.getStackTraceString(throwable));
        }
    }

    @Override
    public void monitor(String s) {
        // Writes only when both flags are true, and uses a fixed tag rather than the caller's.
        if (logEnabled && monitorMode) {
            LogUtil.tag("PRouter::monitor").debug(s);
        }
    }

    @Override
    public boolean isMonitorMode() {
        return monitorMode;
    }

    @Override
    public String getDefaultTag() {
        return "PRouter";
    }

}
