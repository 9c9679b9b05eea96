package com.quararen.ut;

import java.util.Locale;

public class TimeUtil {

    /**
     * Seconds as minutes and seconds, e.g. 125 gives "02:05".
     */
    public static String formatSeconds(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
