/*
 * Throttles clicks app-wide with one shared timestamp.
 */
package com.quararen.base.utils;

/**
 * @类描述: 防止快速点击
 */
public class DoubleClickUtil {

    private static long lastClickTime = 0;

    //是否允许触发点击事件
    public static boolean isNotDoubleClick() {
        long nowTime = System.currentTimeMillis();
        long timeDelta = nowTime - lastClickTime;
        // Updated even on rejection, so taps under 1000 ms apart keep failing.
        lastClickTime = nowTime;
        // 距上次点击不足1秒视为重复点击
        return timeDelta >= 1000;
    }
}
