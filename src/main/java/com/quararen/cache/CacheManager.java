package com.quararen.cache;

import com.tencent.mmkv.MMKV;

/**
 * Holds the application's shared MMKV store, bound once at start.
 */
public class CacheManager {

    private static MMKV mmkv;

    public static void init(MMKV store) {
        mmkv = store;
    }
}
