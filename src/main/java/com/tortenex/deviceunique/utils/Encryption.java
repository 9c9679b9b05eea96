package com.tortenex.deviceunique.utils;

import com.quararen.ut.EncryptUtil;

public class Encryption {

    /** The lower-case hex MD5 of the text. */
    public static String md5(String text) {
        return EncryptUtil.MD5(text);
    }
}
