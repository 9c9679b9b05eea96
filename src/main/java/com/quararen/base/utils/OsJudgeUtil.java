/*
 * Detects the running OS through reflection, so the class compiles without the hidden APIs it
 * calls. Each lookup failure is caught and turned into a fallback value instead of propagating.
 */
package com.quararen.base.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class OsJudgeUtil {

    public static boolean isHarmonyOs() {
        try {
            Class buildClass = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is static, so the receiver passed to invoke is ignored. A missing class,
            // a missing method or a null brand all land in the catch and yield false.
            Object osBrand = buildClass.getMethod("getOsBrand").invoke(buildClass);
            return "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable throwable) {
            return false;
        }

    }

    /**
     * 获取鸿蒙版本号
     **/
    public static String getHarmonyVersion() {
        return getSystemProperty("hw_sc.build.platform.version", "");
    }


    @SuppressLint("WrongConstant")
    @SuppressWarnings("all")
    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            String value = (String) method.invoke(spClz, key);
            // A null or empty property counts as unset and is replaced by defaultValue.
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
            return value;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return defaultValue;
    }
}
