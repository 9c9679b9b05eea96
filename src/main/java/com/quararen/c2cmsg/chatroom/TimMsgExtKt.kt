/*
 * Provides chat-list helpers that read a conversation's draft as text and turn a timestamp into a
 * Chinese time label. JvmName sets the Java facade class to TimMsgExtKt.
 */
@file:JvmName("TimMsgExtKt")
package com.quararen.c2cmsg.chatroom

import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.ext.message.TIMConversationExt

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Returns "" when there is no draft or the draft has no user-defined bytes. Otherwise it decodes
 * the bytes with the default charset.
 */
fun TIMConversation.getDraftStr(): String =
    TIMConversationExt(this).draft?.userDefinedData?.let {
        String(it)
    } ?: ""


/**
 * format timestamp to show time:
 * today, yesterday, MM/dd for older days of this year, full date otherwise
 */
fun formatChatTime(timeMills: Long): String {
    val calendar: Calendar = Calendar.getInstance()
    calendar.timeInMillis = timeMills
    val twoCalendar: Calendar = Calendar.getInstance()
    val oneYear =calendar.get(Calendar.YEAR)
    val oneDay: Int = calendar.get(Calendar.DAY_OF_YEAR)
    val twoYear = twoCalendar.get(Calendar.YEAR)
    val twoDay: Int = twoCalendar.get(Calendar.DAY_OF_YEAR)
    calendar.clear()
    twoCalendar.clear()
    var dayInterval = -1
    // Only timestamps from the current year get an interval, and other years fall to the full
    // date. For example, today is day 40 and the message is day 35, so 5 is clamped to 2, giving
    // MM/dd.
    if (twoYear - oneYear == 0) {
        dayInterval = twoDay - oneDay
        if(dayInterval > 1) {
            dayInterval = 2
        }
    }
    when (dayInterval) {
        0 -> {
            return SimpleDateFormat("今天 HH:mm").format(timeMills)
        }
        1 -> {
            return SimpleDateFormat("昨天 HH:mm").format(timeMills)
        }
        2 -> {
            return SimpleDateFormat("MM/dd HH:mm").format(timeMills)
        }
        else -> {
            return SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5 HH:mm").format(timeMills)
        }
    }
}
