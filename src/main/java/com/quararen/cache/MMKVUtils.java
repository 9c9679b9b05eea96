/*
 * Wraps named MMKV stores for string reads and writes. getInstance builds a new wrapper on each
 * call, and getMmkv initialises MMKV with the application context before the first store is
 * opened.
 */
package com.quararen.cache;

import com.quararen.ut.AppCache;
import com.tencent.mmkv.MMKV;

/**
 * Named MMKV stores, with string access. MMKV is initialised with the application context on
 * first use.
 */
public class MMKVUtils {

    private static boolean initialized;

    private final MMKV mmkv;

    private MMKVUtils(MMKV mmkv) {
        this.mmkv = mmkv;
    }

    public static MMKVUtils getInstance(String name) {
        return new MMKVUtils(getMmkv(name));
    }

    /**
     * Synchronized so that concurrent first calls initialise MMKV only once.
     */
    public static synchronized MMKV getMmkv(String name) {
        if (!initialized) {
            MMKV.initialize(AppCache.getContext());
            initialized = true;
        }
        return MMKV.mmkvWithID(name);
    }

    public String getString(String key, String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }

    public boolean putString(String key, String value) {
        return mmkv.encode(key, value);
    }
}
