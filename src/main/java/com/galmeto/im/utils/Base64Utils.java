package com.galmeto.im.utils;

import android.util.Base64;

/** 群系统消息的 Base64 解码 */
public class Base64Utils {
    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    /** Whether data is Base64 text (a pushed message body) rather than a plain one. */
    public static boolean isBase64(String data) {
        return data != null && !data.isEmpty() && data.matches("[A-Za-z0-9+/\\r\\n]+={0,2}\\s*");
    }
}
