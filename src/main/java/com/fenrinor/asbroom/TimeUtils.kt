/*
 * Formats today's date as an eight-digit yyyyMMdd string, using the device's default time zone.
 */
package com.fenrinor.asbroom

import android.os.Build
import androidx.annotation.RequiresApi
import java.time.LocalDate
import java.time.format.DateTimeFormatter

object TimeUtils {
    @RequiresApi(Build.VERSION_CODES.O)
    fun getTodayDate(): String {
        val today = LocalDate.now()
        // The pattern gives a zero-padded string, so a date in early March yields 2024-style year,
        // then 03, then the day.
        val formatter = DateTimeFormatter.ofPattern("yyyyMMdd")
        return today.format(formatter)
    }
}
