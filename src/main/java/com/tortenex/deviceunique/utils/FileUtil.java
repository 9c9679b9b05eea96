package com.tortenex.deviceunique.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tortenex.deviceunique.Constants;

/**
 * Keeps the device id in the app's private preferences.
 */
public class FileUtil {

    private static final String KEY_UUID = "uuid";

    /** The id kept so far, or "" when none (or no context). */
    public static String readUuid(Context context, String salt) {
        return saveUuid(context, "");
    }

    /** Keeps the id when it is not empty, and returns the id kept. */
    public static String saveUuid(Context context, String uuid) {
        if (context == null) {
            return uuid == null ? "" : uuid;
        }
        SharedPreferences sp = context.getSharedPreferences(Constants.DATA_NAME, Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(uuid)) {
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return sp.getString(KEY_UUID, "");
    }
}
