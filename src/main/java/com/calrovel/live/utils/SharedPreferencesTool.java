package com.calrovel.live.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Values kept per preference file, typed by what is stored. */
public class SharedPreferencesTool {

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String name, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, name).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** The stored value, or null when the key was never put. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String name, String key) {
        return (T) prefs(context, name).getAll().get(key);
    }

    /** The int stored under key, 0 when none. */
    public static int getInt(Context context, String name, String key) {
        return prefs(context, name).getInt(key, 0);
    }

    /** The long stored under key, -1 when none. */
    public static long getLong(Context context, String name, String key) {
        return prefs(context, name).getLong(key, -1);
    }

    public static void clear(Context context, String name) {
        prefs(context, name).edit().clear().apply();
    }
}
