/*
 * Wraps one private SharedPreferences file per name, with typed reads that fall back to a default
 * and writes that are saved through apply. Each getInstance call builds a new wrapper. The
 * name-only variant takes its context from AppCache, which must hold one beforehand, while the
 * Context variant uses the given context's application context. get and of behave exactly like
 * getInstance(name).
 */
package com.quararen.ut;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named store over the application's SharedPreferences file of that name.
 */
public class SpUtil {

    private final SharedPreferences sp;

    private SpUtil(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SpUtil getInstance(String name) {
        return new SpUtil(AppCache.getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static SpUtil getInstance(String name, Context context) {
        return new SpUtil(context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static SpUtil get(String name) { return getInstance(name); }

    public static SpUtil of(String name) { return getInstance(name); }

    public String getString(String key) {
        // A missing key reads as an empty string, not null.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background. A read
        // right after sees the new value, but a failed disk write is never reported. The other put
        // methods and clear behave the same way.
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        // Removes every key in this named file only; files kept under other names are untouched.
        sp.edit().clear().apply();
    }
}
