package com.galmeto.base.utils;

import android.text.TextUtils;

/**
 * IM account ids: a user id goes to the IM server with the app's prefix, and fans-group ids carry a
 * suffix after the anchor's id.
 */
public class TCUtils {

    /** The live app's IM prefix (IMDevelopBean.zs_prefix). */
    private static final String IM_PREFIX = "zs_";
    private static final String SUFFIX_SEPARATOR = "_";

    public static String addImPrefix(String id) {
        if (id == null || id.startsWith(IM_PREFIX)) {
            return id;
        }
        return IM_PREFIX + id;
    }

    public static String delImPrefix(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        return delImPrefixForString(id);
    }

    public static String delImPrefixForString(String id) {
        if (id != null && id.startsWith(IM_PREFIX)) {
            return id.substring(IM_PREFIX.length());
        }
        return id;
    }

    /** The anchor's id inside a fans-group id: no prefix and nothing after it. */
    public static String delImSuffix(String id) {
        String uid = delImPrefix(id);
        int end = uid.indexOf(SUFFIX_SEPARATOR);
        return end < 0 ? uid : uid.substring(0, end);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumValid(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }
}
