/*
 * Static helpers that read the active network from ConnectivityManager to report its name, whether
 * it is available, and whether it is Wi-Fi or mobile. Every boolean check goes through
 * getActiveNetworkInfo, so having no active network reads as false.
 */
package com.quararen.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /**
     * 获取网络名称：wifi 时为类型名，否则为附加信息
     */
    public static String getNetworkName(Context context) {
        // Returned when there is no active network or the lookup throws.
        String apn = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            if (networkInfo != null) {
                int type = networkInfo.getType();
                String typeName = networkInfo.getTypeName();
                String extraInfo = networkInfo.getExtraInfo();
                // Wi-Fi reports its type name; any other type reports its extra info, which may be
                // null.
                apn = type == ConnectivityManager.TYPE_WIFI ? typeName : extraInfo;
                return apn;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apn;
    }


    /**
     * 当前网络是否可用
     *
     * @return true网络可用 / false 网络不可用
     */
    public static boolean isNetworkAvailable(Context ctx) {
        // Only availability is checked, not connection, so a network that is available but not yet
        // connected still counts.
        Boolean isAvailable = false;
        NetworkInfo netInfo = getActiveNetworkInfo(ctx);
        if (netInfo != null) {
            isAvailable = netInfo.isAvailable();
        }
        return isAvailable;
    }

    /**
     * wifi网络是否已连接可用
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo netInfo = getActiveNetworkInfo(context);
        // Unlike isWifiAvailable, this requires the Wi-Fi network to be connected, not just
        // available.
        return netInfo != null && (netInfo.getType() == ConnectivityManager.TYPE_WIFI)
                && netInfo.isConnected();
    }

    /**
     * wifi网络是否可用
     */
    public static boolean isWifiAvailable(Context context) {
        NetworkInfo netInfo = getActiveNetworkInfo(context);
        return netInfo != null && (netInfo.getType() == ConnectivityManager.TYPE_WIFI)
                && netInfo.isAvailable();
    }

    /**
     * 是否是wifi
     */
    public static boolean isWifi(Context context) {
        NetworkInfo netInfo = getActiveNetworkInfo(context);
        return netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 是否是移动
     */
    public static boolean isMobile(Context context) {
        NetworkInfo netInfo = getActiveNetworkInfo(context);
        return netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 获取网络 信息
     */
    @SuppressLint("MissingPermission")
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // Not wrapped in a try, so a failing lookup, for example with a null context, propagates
        // to every boolean helper, unlike getNetworkName.
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return conn.getActiveNetworkInfo();
    }

}
