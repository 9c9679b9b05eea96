package com.calrovel.live.utils;

import android.app.Activity;
import android.view.WindowManager;

import com.quararen.ut.StatusBarUtil;

/**
 * Window set-up shared by the full-screen pages: a transparent status bar with the content
 * laid out beneath it.
 */
public class PubUtils {

    public static void initStatusBar(Activity activity) {
        StatusBarUtil.setStatusBar(activity);
    }

    public static void initWindow(Activity activity) {
        initStatusBar(activity);
    }

    public static void initActivity(Activity activity) {
        initStatusBar(activity);
    }

    public static void setupActivity(Activity activity) {
        initStatusBar(activity);
    }

    /** The live pages also keep the screen on while they are shown. */
    public static void setupScreen(Activity activity) {
        initStatusBar(activity);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
