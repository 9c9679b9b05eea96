/*
 * Extension helpers that convert between dp and px using the system display density, and shorten
 * large counts into 万 or 亿 units.
 */
package com.galmeto.base.utils

import android.content.res.Resources

fun Float.dp2px(): Int {
    val scale = Resources.getSystem().displayMetrics.density //获取当前屏幕的密度
    // Adding 0.5 rounds to nearest for non-negative input: 10f at density 2.75 gives 27.5 + 0.5 =
    // 28.
    return (this * scale + 0.5f).toInt()
}

fun Float.px2dp(): Int {
    val scale = Resources.getSystem().displayMetrics.density //获取当前屏幕的密度
    return (this / scale + 0.5f).toInt()
}


fun String.numberFormat(): String {
    // An empty string yields "0" before toInt, which would throw on it.
    if (this.isEmpty()) return "0"
    val number = this.toInt()
    var result = this
    when (number) {
        in 10000..99999999 -> {
            // Integer division truncates, so "123456" becomes "12万"; values under 10000 or
            // negative keep the original string.
            result = "${number / 10000}万"
        }
        in 100000000..2147483647 -> {
            result = "${number / 100000000}亿"
        }
    }
    return result
}


fun Int.numberFormat(): String {
    // The same thresholds as the String version; values from 100000000 up to Int.MAX_VALUE divide
    // down to 亿.
    when (this) {
        in 10000..99999999 -> {
            return "${this / 10000}万"
        }
        in 100000000..2147483647 -> {
            return "${this / 100000000}亿"
        }
    }
    return this.toString()
}
