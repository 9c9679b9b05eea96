package com.quararen.renovace2.cache;

import com.quararen.renovace2.Util.RenovaceLogUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Cache;

/**
 * OkHttp response caches, one per directory, so clients that name the same path share it.
 */
public class HttpCache {
    private static final long MAX_SIZE = 10L * 1024 * 1024;
    private static final Map<String, Cache> caches = new HashMap<>();

    private final Cache cache;

    public HttpCache(Cache cache) {
        this.cache = cache;
    }

    public static synchronized Cache getCache(String path) {
        Cache cache = caches.get(path);
        if (cache == null) {
            cache = new Cache(new File(path), MAX_SIZE);
            caches.put(path, cache);
        }
        return cache;
    }

    /** Drops every cached response; a client without a cache has none. */
    public void clear() {
        if (cache == null) {
            return;
        }
        try {
            cache.evictAll();
        } catch (IOException e) {
            RenovaceLogUtil.log("cache clear failed: " + e);
        }
    }
}
