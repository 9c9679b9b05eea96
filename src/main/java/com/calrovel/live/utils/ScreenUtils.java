/*
 * Screen measures and dp-to-pixel conversion, each handed straight to the base library's
 * ScreenUtils under the app's own names. getScreenSize passes through getScreenWidth, and dip2px
 * through dp2px, so changing either target method changes its alias too.
 */
package com.calrovel.live.utils;

import android.content.Context;

public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        return com.galmeto.base.utils.ScreenUtils.getStatusHeight(context);
    }

    public static int getScreenWidth(Context context) {
        return com.galmeto.base.utils.ScreenUtils.getScreenW(context);
    }

    /** The screen's width; the picture dialog shows a square of this side. */
    public static int getScreenSize(Context context) {
        return getScreenWidth(context);
    }

    public static int dp2px(Context context, float dp) {
        return com.galmeto.base.utils.ScreenUtils.dip2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }
}
