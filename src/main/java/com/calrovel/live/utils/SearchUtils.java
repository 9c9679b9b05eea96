package com.calrovel.live.utils;

import android.content.Context;

/** The search and browse history kept on the device. */
public class SearchUtils {

    static final String SEARCH_DATA = "search_data";

    public static void clearSearchData(Context context) {
        SharedPreferencesTool.clear(context, SEARCH_DATA);
    }
}
