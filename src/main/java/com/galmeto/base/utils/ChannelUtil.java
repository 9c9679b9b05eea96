package com.galmeto.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The install channel, read from the manifest's CHANNEL meta-data.
 */
public class ChannelUtil {

    private static final String DEFAULT_CHANNEL = "AAASO000";
    private static String channel;

    public static String getChannel(Context context) {
        if (channel == null) {
            channel = DEFAULT_CHANNEL;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                    channel = String.valueOf(info.metaData.get("CHANNEL"));
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return channel;
    }

    /**
     * Whether this channel's build asks users to bind a phone before entering a room: the
     * manifest's PHONE_BIND_REQUIRED meta-data, false when absent.
     */
    public static boolean isPhoneBindRequired(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean("PHONE_BIND_REQUIRED", false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
