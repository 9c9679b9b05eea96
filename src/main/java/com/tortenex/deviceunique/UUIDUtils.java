/*
 * Returns the device id already kept when there is one; otherwise it makes a new id, keeps it and
 * returns it.
 */
package com.tortenex.deviceunique;

import android.content.Context;
import android.text.TextUtils;

import com.tortenex.deviceunique.utils.Encryption;
import com.tortenex.deviceunique.utils.FileUtil;

import java.util.UUID;

/**
 * A stable per-install id: generated once, salted, and kept by FileUtil.
 */
public class UUIDUtils {

    public static String getUUID(Context context, String channel) {
        // The channel serves as the salt.
        return loadOrCreate(context, channel);
    }

    public static String loadOrCreate(Context context, String salt) {
        String kept = FileUtil.readUuid(context, salt);
        if (!TextUtils.isEmpty(kept)) {
            return kept;
        }
        // A new id is the 32-character MD5 hex of a random UUID followed by the salt. The value
        // returned is what saveUuid reads back after storing it.
        return FileUtil.saveUuid(context, Encryption.md5(UUID.randomUUID().toString() + salt));
    }
}
