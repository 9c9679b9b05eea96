package com.galmeto.im.utils;

import android.util.Base64;

/** 群系统消息的 Base64 解码 */
public class Base64Utils {
    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
