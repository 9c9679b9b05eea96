/*
 * Static wrappers over android.util.Log. The one-argument methods log under the fixed tag
 * "LogUtil", the two-argument log uses the caller's tag, and tag() returns a Printer that writes
 * every level under its own tag. Messages pass through String.valueOf, so a null message is logged
 * as the text "null".
 */
package com.quararen.logger;

import android.util.Log;

/**
 * Static logging through android.util.Log; tag(t) gives a printer bound to one tag.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logFormat(String format, Object... args) {
        // Formats only when arguments are given: logFormat("%d users", 3) logs "3 users", while
        // logFormat("100%") logs "100%" unchanged instead of throwing in String.format.
        log(args == null || args.length == 0 ? format : String.format(format, args));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(msg);
    }

    public static Printer tag(String tag) {
        return new Printer(tag);
    }

    public static class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void log(String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        public void debug(String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void info(String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        public void warning(String msg) {
            Log.w(tag, String.valueOf(msg));
        }

        public void error(String msg) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
