package com.calrovel.live.utils;

import android.content.Context;

import com.quararen.ut.AppCache;

/** The application context, for the list adapters that load their fonts from the assets. */
public class VideoUtil {

    public static Context getContext() {
        return AppCache.getContext();
    }
}
