package com.calrovel.live.utils;

import android.content.Context;

public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        return com.galmeto.base.utils.ScreenUtils.getStatusHeight(context);
    }
}
