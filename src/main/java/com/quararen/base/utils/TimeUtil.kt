package com.quararen.base.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Time texts of the message, ranking, guard and live screens. Message times are Unix seconds.
 */
object TimeUtil {

    /** A chat message's time: "HH:mm" today, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm". */
    @JvmStatic
    fun formatMsgTime(seconds: Long): String {
        val time = Calendar.getInstance().apply { timeInMillis = seconds * 1000 }
        val now = Calendar.getInstance()
        val pattern = when {
            isSameDay(time, now) -> "HH:mm"
            time.get(Calendar.YEAR) == now.get(Calendar.YEAR) -> "MM-dd HH:mm"
            else -> "yyyy-MM-dd HH:mm"
        }
        return format(pattern, time.timeInMillis)
    }

    /** A conversation's last time: "HH:mm" today, "昨天" yesterday, else "MM-dd" or "yyyy-MM-dd". */
    @JvmStatic
    fun formatTime(seconds: Long): String {
        val time = Calendar.getInstance().apply { timeInMillis = seconds * 1000 }
        val now = Calendar.getInstance()
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        return when {
            isSameDay(time, now) -> format("HH:mm", time.timeInMillis)
            isSameDay(time, yesterday) -> "昨天"
            time.get(Calendar.YEAR) == now.get(Calendar.YEAR) -> format("MM-dd", time.timeInMillis)
            else -> format("yyyy-MM-dd", time.timeInMillis)
        }
    }

    /** The hour now running, e.g. "14:00-15:00". */
    @JvmStatic
    fun getCurrentHourRange(): String = hourRange(Calendar.getInstance().get(Calendar.HOUR_OF_DAY))

    /** The hour before the one now running, e.g. "13:00-14:00". */
    @JvmStatic
    fun getLastHourRange(): String = hourRange((Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 23) % 24)

    /** A count-down in milliseconds as "mm:ss". */
    @JvmStatic
    fun formatCountDown(millis: Long): String {
        val seconds = (millis + 999) / 1000
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    /** Elapsed seconds (of a live) as "HH:mm:ss". */
    @JvmStatic
    fun formatElapsed(seconds: Long): String {
        val s = if (seconds < 0) 0 else seconds
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    }

    /** What is left until an expiry time (Unix seconds): "剩余N天", "剩余N小时" or "已过期". */
    @JvmStatic
    fun formatTimeLeft(expireTime: Long): String {
        val left = expireTime - System.currentTimeMillis() / 1000
        return when {
            left <= 0 -> "已过期"
            left >= DAY -> "剩余${(left + DAY - 1) / DAY}天"
            else -> "剩余${(left + HOUR - 1) / HOUR}小时"
        }
    }

    private const val HOUR = 3600L
    private const val DAY = 24 * HOUR

    private fun hourRange(hour: Int): String =
        String.format(Locale.US, "%02d:00-%02d:00", hour, (hour + 1) % 24)

    private fun isSameDay(a: Calendar, b: Calendar): Boolean =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)

    private fun format(pattern: String, millis: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
}
