/*
 * Counts non-overlapping occurrences of flag in s, 0 if either is empty; "aaaa" with "aa" gives 2.
 */
package com.tortenex.deviceunique

import android.text.TextUtils

fun countOccurrences(s: String, flag: String): Int {
    if (TextUtils.isEmpty(s) || TextUtils.isEmpty(flag)) {
        return 0
    }
    var count = 0
    var index = s.indexOf(flag, 0)
    while (index != -1) {
        val pos = index + flag.length
        // 在原字符串匹配之后的剩余部分中继续查找
        index = s.indexOf(flag, pos)
        count++
    }
    return count
}
