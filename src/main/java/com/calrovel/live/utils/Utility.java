/*
 * Small device and formatting helpers: version info from the package manager, connectivity, build
 * fields, clipboard, keyboard, bitmap decoding, and number, time and date text. The number and
 * time formats go to the base library, and the rest call Android directly. Each method that takes
 * a context uses it without a null check, except isNetworkAvailable.
 */
package com.calrovel.live.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utility {

    /** The installed versionCode, 0 when it can't be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The installed versionName, "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none, so null also becomes "".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline, and a
        // network that is still connecting gives false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String deviceModel() {
        return getDeviceModel();
    }

    public static String osVersion() {
        return Build.VERSION.RELEASE;
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is fixed, and the copy is skipped when the clipboard service is null.
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view has no window token, so the call is skipped.
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static Bitmap getBitmap(Context context, int resId) {
        // decodeResource returns null when the resource can't be decoded as a bitmap, such as a
        // vector drawable.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** Large counts in 万/亿: 12345 gives "1.2万". */
    public static String formatNumber(String num) {
        return com.galmeto.base.utils.Utility.numformat(num);
    }

    public static String formatCoin(String coin) {
        return formatNumber(coin);
    }

    public static String formatPrice(String price) {
        return formatNumber(price);
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from an hour. */
    public static String formatTimeSpan(long seconds) {
        return com.galmeto.base.utils.Utility.secToTime2(seconds);
    }

    /** Unix seconds as a date, "2024-01-31". */
    public static String formatDate(long seconds) {
        // Seconds become milliseconds as a long, and the day comes from the device's default time
        // zone, so one value can give different days on devices in different zones. A new
        // formatter on each call keeps SimpleDateFormat's mutable state from being shared.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
