package com.quararen.ut;

import android.os.Build;

public class OsInfoUtil {

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * Xiaomi's system gallery handles ACTION_PICK on the media collection, so that intent is
     * used there on every API level.
     */
    public static boolean usePickIntent() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
