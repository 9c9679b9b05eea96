/*
 * String helpers for toasts, phone masking, coin count formatting, age from a birth date and
 * pairing positions of a character; most throw on malformed input rather than returning a default.
 */
package com.calrovel.live.utils.ext

import android.content.Context
import android.text.TextUtils
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun String.runIfNotEmpty(call:()->Unit){
    if(!TextUtils.isEmpty(this)) call.invoke()
}

/**
 * Keeps the first three characters and everything from index 7 on; strings shorter than seven
 * characters make substring throw.
 */
fun String.maskPhone():String{
    val start=substring(0,3)
    val end=substring(7,length)
    return "$start****$end"
}

/**
 * Empty text shows nothing, and exceptions from the toast call are printed and swallowed.
 */
fun String.showToast(ctx: Context?){
    runIfNotEmpty {
        try {
            ToastUtil.show(ctx,this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun String.asToast(){
    showToast(AppCache.getContext())
}

/**
 * Only the text before a 万 or 亿 is parsed, so a non-numeric prefix throws. For "123456", f is
 * 123456, giving 12.35万; values under 100000 keep two decimals, so "99" gives 99.00.
 */
fun String.formatCoinNum():String{
    var format=this
    if(format.contains("万")){
        val split=format.split("万")
        format=split.dropLastWhile { it.isEmpty() }.toTypedArray()[0]
    }
    if(format.contains("亿")){
        val split=format.split("亿")
        format=split.dropLastWhile { it.isEmpty() }.toTypedArray()[0]
    }
    val f=format.toFloat()
    return if(f>=100000 && f<100000000) "${String.format("%.2f", f/10000)}万" else if(f>=100000000) "${String.format("%.3f", f/100000000)}亿" else String.format("%.2f", format.toFloat())
}

@Throws(ParseException::class)
fun String.calculateAge(): Int {
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    val birthDate = sdf.parse(this)
    val nowCalendar = Calendar.getInstance()

    val nowYear = nowCalendar.get(Calendar.YEAR)
    val nowMonth = nowCalendar.get(Calendar.MONTH)
    val nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH)

    // birthCalendar is the same object as nowCalendar, so the current year, month and day must be
    // read before its time is replaced.
    val birthCalendar = nowCalendar
    birthCalendar.time = birthDate

    val birthYear = birthCalendar.get(Calendar.YEAR)
    val birthMonth = birthCalendar.get(Calendar.MONTH)
    val birthDay = birthCalendar.get(Calendar.DAY_OF_MONTH)

    var age = nowYear - birthYear

    // One year is taken off while this year's birthday has not yet come.
    if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) {
        age--
    }

    return age
}

/**
 * key matches only when it equals a single character; matching indexes are grouped in pairs, so
 * indexes 1, 4, 6 give [[1, 4], [6]].
 */
fun String.findAllIndexes(key: String): List<List<Int>> {
    val indexes = mutableListOf<Int>()

    this.toCharArray().forEachIndexed { index, c -> if(c.toString() == key) indexes.add(index) }
    return splitIntoChunks(indexes, 2)
}

// Splits the list into consecutive chunks of at most [size] elements
private fun <T> splitIntoChunks(list: List<T>?, size: Int): List<List<T>> {
    val chunks = ArrayList<List<T>>()
    if (list != null && list.isNotEmpty() && size > 0) {
        if (list.size <= size) {
            chunks.add(list)
        } else {
            val count = if (list.size % size == 0) list.size / size else list.size / size + 1
            for (i in 0 until count) {
                chunks.add(if (i < count - 1) list.subList(i * size, (i + 1) * size) else list.subList(i * size, list.size))
            }
        }
    }
    return chunks
}

fun String.compressImage(){
}
