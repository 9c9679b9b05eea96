/*
 * Holds String helpers for toasts, age from a birth date, compact coin amounts and masked phone
 * numbers. asToast relies on checkNull, so empty strings show nothing.
 */
package com.galmeto.base.ext

import android.content.Context
import android.text.TextUtils
import android.widget.Toast

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun String.asToast(context: Context?) {
    this.checkNull {
        if (null != context) {
            val toast = Toast.makeText(context, this, Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}

fun String.birthDayAgeFormat(): Int {
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    // Throws ParseException when the text does not start with a yyyy-MM-dd date.
    val date = format.parse(this)
    val calendar = Calendar.getInstance()
    //当前年份 当前月份 当前日
    val nowYear = calendar.get(Calendar.YEAR)
    val nowMonth = calendar.get(Calendar.MONTH)
    val nowDay = calendar.get(Calendar.DAY_OF_MONTH)
    calendar.time = date
    val birthdayYear = calendar.get(Calendar.YEAR)
    val birthdayMonth = calendar.get(Calendar.MONTH)
    val birthdayDay = calendar.get(Calendar.DAY_OF_MONTH)
    // Starts from the year difference and subtracts one if this year's birthday has not come yet.
    // For example, with a 30-year gap, the same month, and nowDay 10 before birthdayDay 20, the
    // result is 29.
    var ageYear = nowYear - birthdayYear
    if (nowMonth > birthdayMonth) {
        //当前月份已经过了生日的月份
    } else if (nowMonth == birthdayMonth) {    //在同一个月份
        //考虑天数
        if (nowDay < birthdayDay) {
            ageYear--
        }
    } else {    //当前月份在生日之前
        ageYear--
    }
    return ageYear
}

fun String.checkNull(call: () -> Unit) {
    if (!TextUtils.isEmpty(this)) {
        call()
    }
}

fun String.coinNumformat(): String {
    var oldNum = this
    if (oldNum.contains("万")) {
        // Keeps only the text before the unit sign, so the unit's multiplier is dropped: "12万" is
        // read as 12.
        oldNum = oldNum.split("万".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
    }

    if (oldNum.contains("亿")) {
        oldNum = oldNum.split("亿".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
    }

    // Throws NumberFormatException if what is left is not a number.
    val oldNumF = oldNum.toFloat()

    // For example, "150000" gives "15.00万", "250000000" gives "2.500亿" and "99999" gives
    // "99999.00".
    return when {
        oldNumF >= 100000 && oldNumF < 100000000 -> {
            val kymReturnStr = String.format("%.2f", (oldNumF / 10000).toDouble())
            "${kymReturnStr}万"
        }

        oldNumF >= 100000000 -> {
            val kymReturnStr = String.format("%.3f", (oldNumF/ 100000000).toDouble())
            "${kymReturnStr}亿"
        }

        else -> {
            String.format("%.2f", oldNum.toFloat())
        }
    }
}

fun String.phoneFormat():String {
    // Keeps the first three characters and everything from index 7 onward. This throws if the
    // string is shorter than 7.
    return substring(0, 3) + "****" + substring(7, this.length)
}
