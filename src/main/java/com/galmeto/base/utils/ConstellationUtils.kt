/*
 * Maps a month and day to one of twelve zodiac sign names, and exposes the ordered name list that
 * the date lookup indexes into.
 */
package com.galmeto.base.utils

private val constellationList = listOf(
    "水瓶座",
    "双鱼座",
    "白羊座",
    "金牛座",
    "双子座",
    "巨蟹座",
    "狮子座",
    "处女座",
    "天秤座",
    "天蝎座",
    "射手座",
    "摩羯座"
)

/**
 * [月] [日]
 *
 * 1.20-2.18  水瓶座
 *
 * 2.19-3.20  双鱼座
 *
 * 3.21-4.20   白羊座
 *
 * 4.21-5.20  金牛座
 *
 * 5.21-6.21  双子座
 *
 * 6.22-7.22  巨蟹座
 *
 * 7.23-8.22  狮子座
 *
 * 8.23-9.22  处女座
 *
 * 9.23-10.22 天秤座
 *
 * 10.23-11.21 天蝎座
 *
 * 11.22-12.21 射手座
 *
 * 12.22-1.19 摩羯座
 */

fun getConstellationList(): List<String> {
    return constellationList
}


fun getConstellationStr(month: String, day: String): String {
    // Month loses its leading zero and day is appended as typed, so "03" and "05" give 305, which
    // falls in 219..320 and returns index 1; day must be two digits, and non-numeric input throws
    // NumberFormatException.
    val dateCode = (month.toInt().toString() + day).toInt()
    // Anything outside the listed ranges, which covers 1222..1231 and 101..119, falls to else and
    // returns index 11.
    return when (dateCode) {
        in 120..218 -> constellationList[0]
        in 219..320 -> constellationList[1]
        in 321..420 -> constellationList[2]
        in 421..520 -> constellationList[3]
        in 521..621 -> constellationList[4]
        in 622..722 -> constellationList[5]
        in 723..822 -> constellationList[6]
        in 823..922 -> constellationList[7]
        in 923..1022 -> constellationList[8]
        in 1023..1121 -> constellationList[9]
        in 1122..1221 -> constellationList[10]
        else -> constellationList[11]
    }
}
