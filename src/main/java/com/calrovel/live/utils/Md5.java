package com.calrovel.live.utils;

import com.quararen.ut.EncryptUtil;

import java.util.Map;
import java.util.TreeMap;

/** The _sign of a JSON request body: MD5 of its parameters as "key=value" pairs joined by "&", keys sorted. */
public class Md5 {

    public static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return EncryptUtil.MD5(text.toString());
    }
}
