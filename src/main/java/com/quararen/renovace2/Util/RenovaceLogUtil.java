package com.quararen.renovace2.Util;

import android.util.Log;

import com.quararen.renovace2.Renovace;

public final class RenovaceLogUtil {
    private RenovaceLogUtil() {
    }

    /** Logs msg under the tag "Renovace" when Renovace was initialised with debug. */
    public static void log(String msg) {
        if (Renovace.isDebug()) {
            Log.d("Renovace", msg);
        }
    }
}
