package com.calrovel.live.utils;

import android.content.Context;

/** The app's form and size helpers, over the base library's TCUtils. */
public class TCUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumValid(String phone) {
        return com.galmeto.base.utils.TCUtils.isPhoneNumValid(phone);
    }

    public static int dp2px(Context context, float dp) {
        return ScreenUtils.dp2px(context, dp);
    }
}
