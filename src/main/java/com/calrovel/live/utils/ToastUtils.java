/*
 * Shows a toast unless the context is null or the message is null or empty, in which case the call
 * is dropped quietly. showToast and show both use the short duration, and showAlert uses the long
 * one.
 */
package com.calrovel.live.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    /** A message the user must notice: shown for longer. */
    public static void showAlert(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
