/*
 * Counts activities that are started and not yet stopped. It logs once when the count goes from 0
 * to 1 (foreground) and once when it goes from 1 to 0 (background); the other callbacks do
 * nothing. Each init call registers a new handler with its own count, so calling init twice logs
 * every switch twice.
 */
package com.quararen.ut.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.quararen.logger.LogUtil;

/**
 * Follows whether the app is in the foreground by counting started activities, and logs each
 * switch between foreground and background.
 */
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * When one activity opens another, Android starts the new one before stopping the old one, so
     * the count stays above 0 and nothing is logged.
     */
    private int started;

    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(new AppLifecycleHandler());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the start that leaves 0 logs.
        if (started++ == 0) {
            LogUtil.log("AppLifecycleHandler", "app to foreground");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            LogUtil.log("AppLifecycleHandler", "app to background");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
