package com.calrovel.live.utils;

import android.content.Context;
import android.text.TextUtils;

/** The app's channel, read as the base layer reads it (manifest CHANNEL meta-data). */
public class ChannelUtil {

    public static String getChannel(Context context) {
        return com.galmeto.base.utils.ChannelUtil.getChannel(context);
    }

    public static String getChannelOrDefault(Context context, String defaultChannel) {
        String channel = getChannel(context);
        return TextUtils.isEmpty(channel) ? defaultChannel : channel;
    }
}
