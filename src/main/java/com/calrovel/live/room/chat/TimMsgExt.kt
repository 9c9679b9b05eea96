/*
 * Helpers for chat lists: one reads a conversation's draft as text, the other renders a timestamp
 * relative to the current day.
 */
package com.calrovel.live.room.chat

import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.ext.message.TIMConversationExt
import java.text.SimpleDateFormat
import java.util.Calendar

fun TIMConversation.getDraftStr( ): String {
    // The draft's user-defined bytes are decoded with the platform's default charset; a missing
    // draft or missing data gives an empty string.
    val draft = TIMConversationExt(this).draft
    return if (draft != null && draft.userDefinedData != null) {
        String(draft.userDefinedData)
    } else {
        ""
    }
}

fun getTime(timeMills: Long): String {
    val mDay: Int

    val cal = Calendar.getInstance()
    cal.timeInMillis = timeMills

    val nowCal = Calendar.getInstance()
    val mYear2 = cal.get(Calendar.YEAR)
    val mDay2 = cal.get(Calendar.DAY_OF_YEAR)
    val nowYear = nowCal.get(Calendar.YEAR)
    val DAY = nowCal.get(Calendar.DAY_OF_YEAR)

    cal.clear()
    nowCal.clear()
    // Days since the given time within the current year, capped at 2; -1 for another year
    if (nowYear - mYear2 == 0) {
        // For example, a time on day 100 seen on day 103 gives i = 3, which is capped to 2 and
        // shown as month/day; the same day gives 0.
        val i = DAY - mDay2
        mDay = if (i > 1) 2 else i
    } else {
        mDay = -1
    }

    // A time later in the current year than today gives a negative difference, which falls to the
    // else branch and is shown as the full date.
    return when (mDay) {
        -1 -> SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(timeMills)
        0 -> SimpleDateFormat("今天 HH:mm").format(timeMills)
        1 -> SimpleDateFormat("昨天 HH:mm").format(timeMills)
        2 -> SimpleDateFormat("MM/dd HH:mm").format(timeMills)
        else -> return SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(timeMills)
    }
}
