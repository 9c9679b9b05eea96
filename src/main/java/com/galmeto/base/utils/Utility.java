/*
 * Gathers static UI helpers: the Android release string, whole-string checks for CJK ideographs or
 * ASCII letters, a click throttle, a today test for epoch seconds, 万/亿 abbreviation of numeric
 * text, and clock-style duration text. The click throttle keeps one static timestamp, shared by
 * every caller and by both intervals. numformat and numformatInt both go through format and differ
 * only in how many decimal places they keep.
 */
package com.galmeto.base.utils;

import android.os.Build;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Locale;

public class Utility {

    private static final long FAST_CLICK_MS = 500;
    private static final long SLOW_CLICK_MS = 1000;
    /**
     * Time of the last allowed click. It starts at 0, so the first click always passes.
     */
    private static long lastClickTime;

    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isChinese(String text) {
        // matches needs the whole string to fall in U+4E00–U+9FA5, so empty, mixed, digit or
        // punctuation text gives false.
        return text != null && text.matches("^[\\u4e00-\\u9fa5]+$");
    }

    public static boolean isEnglish(String text) {
        // Needs at least one character, all of them ASCII letters; spaces or accented letters give
        // false.
        return text != null && text.matches("^[a-zA-Z]+$");
    }

    /**
     * True when the click may go ahead: none came within the interval before it (1 s when
     * longInterval, else 0.5 s).
     */
    public static boolean isFastDoubleClick(boolean longInterval) {
        long now = System.currentTimeMillis();
        // With the short interval, clicks at t, t+300 and t+600 ms give: t+300 is refused (300 <
        // 500), and t+600 passes because a refused click leaves lastClickTime unchanged.
        if (now - lastClickTime < (longInterval ? SLOW_CLICK_MS : FAST_CLICK_MS)) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /** Whether the time, in epoch seconds, falls on today's date. */
    public static boolean isToday(long seconds) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000);
        Calendar now = Calendar.getInstance();
        // Year and day of year are read in the device's default time zone, so the same instant can
        // count as today in one zone and not in another.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /** 12345 gives "1.2万", 123456789 gives "1.2亿"; smaller or unparsable text stays. */
    public static String numformat(String num) {
        return format(num, 1);
    }

    /** As numformat with whole units: 12345 gives "1万". */
    public static String numformatInt(String num) {
        return format(num, 0);
    }

    private static String format(String num, int scale) {
        BigDecimal value;
        try {
            // A null num throws on trim and lands in the catch, as unparsable text does: null
            // gives "0", and other text comes back unchanged.
            value = new BigDecimal(num.trim());
        } catch (RuntimeException e) {
            return num == null ? "0" : num;
        }
        if (value.compareTo(BigDecimal.valueOf(100000000)) >= 0) {
            // Checked before the 万 branch, so 100000000 and above become 亿.
            return value.divide(BigDecimal.valueOf(100000000), scale, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "亿";
        }
        if (value.compareTo(BigDecimal.valueOf(10000)) >= 0) {
            // DOWN truncates, so 19999 gives "1.9万", not "2万". stripTrailingZeros turns 100000's
            // 10.0 into 1E+1, and toPlainString writes it back as "10", giving "10万".
            return value.divide(BigDecimal.valueOf(10000), scale, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万";
        }
        // Below 10000, negatives included, the original text is returned untrimmed.
        return num;
    }

    /** 3725 gives "01:02:05". */
    public static String secToTime(int seconds) {
        // Hours are not capped at 24: 90000 gives "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** 125 gives "02:05"; an hour or more gives "01:02:05". */
    public static String secToTime2(long seconds) {
        if (seconds >= 3600) {
            return secToTime((int) seconds);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
