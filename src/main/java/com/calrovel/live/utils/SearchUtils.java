package com.calrovel.live.utils;

import android.content.Context;

/**
 * The search and browse history kept on the device. Each history is one string of entries, each
 * ended by a comma ("a,b,"), newest first, without repeats, at most MAX_ENTRIES long.
 */
public class SearchUtils {

    static final String SEARCH_DATA = "search_data";
    static final String KEY_SEARCH = "search_history";
    static final String KEY_BROWSE = "browse_history";
    static final int MAX_ENTRIES = 10;

    public static void clearSearchData(Context context) {
        SharedPreferencesTool.clear(context, SEARCH_DATA);
    }

    /** The searched words, "" when there are none. */
    public static String getSearchHistory(Context context) {
        return read(context, KEY_SEARCH);
    }

    public static void saveSearchHistory(Context context, String key) {
        add(context, KEY_SEARCH, key);
    }

    public static void clearSearchHistory(Context context) {
        SharedPreferencesTool.put(context, SEARCH_DATA, KEY_SEARCH, "");
    }

    /** The uids of the anchors and users last visited, "" when there are none. */
    public static String getBrowseHistory(Context context) {
        return read(context, KEY_BROWSE);
    }

    public static void saveBrowseHistory(Context context, Object uid) {
        add(context, KEY_BROWSE, uid == null ? null : String.valueOf(uid));
    }

    public static void clearBrowseHistory(Context context) {
        SharedPreferencesTool.put(context, SEARCH_DATA, KEY_BROWSE, "");
    }

    /** Entering a room or a profile records its uid in the browse history. */
    public static void recordVisit(Context context, Object uid) {
        saveBrowseHistory(context, uid);
    }

    public static void recordBrowse(Context context, Object uid) {
        saveBrowseHistory(context, uid);
    }

    public static void saveHostUid(Context context, Object uid) {
        saveBrowseHistory(context, uid);
    }

    public static void saveHistory(Context context, Object uid) {
        saveBrowseHistory(context, uid);
    }

    public static void cacheData(Context context, Object uid) {
        saveBrowseHistory(context, uid);
    }

    private static String read(Context context, String key) {
        Object value = SharedPreferencesTool.get(context, SEARCH_DATA, key);
        return value == null ? "" : value.toString();
    }

    private static void add(Context context, String key, String entry) {
        if (entry == null || entry.trim().isEmpty()) return;
        entry = entry.trim().replace(",", "");
        StringBuilder out = new StringBuilder(entry).append(',');
        int count = 1;
        for (String old : read(context, key).split(",")) {
            if (count >= MAX_ENTRIES) break;
            if (old.isEmpty() || old.equals(entry)) continue;
            out.append(old).append(',');
            count++;
        }
        SharedPreferencesTool.put(context, SEARCH_DATA, key, out.toString());
    }
}
