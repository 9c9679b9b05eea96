package com.quararen.ut;

import android.app.Application;
import android.content.Context;

/**
 * The application context, set once at start and read by the libraries.
 */
public class AppCache {

    private static Context context;

    public static void init(Application app) {
        setContext(app);
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}
