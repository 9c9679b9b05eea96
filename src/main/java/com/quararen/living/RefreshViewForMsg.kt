/*
 * Shows the host's charm value from a mike message in the room activity's present view, and the
 * bean must be a MikeMsg for either branch's cast to succeed. With charmType 1 it takes the
 * ownMikeMap entry whose key equals the session's host uid and sets the text, the icon and the
 * background by sign. Otherwise it takes the mikeMap entry keyed "0" and sets only the text. Every
 * view change is switched onto the main dispatcher.
 */
package com.quararen.living

import android.widget.LinearLayout
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.been.im.MikeMsg
import com.quararen.base.utils.StringUtil
import com.quararen.base.weigdt.DCBTextView
import com.quararen.im.been.ActionMsgBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.anko.backgroundResource

internal suspend fun RoomActivity.refreshViewForMsg(bean: ActionMsgBean) {
    if (AudioRoomManager.roomSession?.charmType == 1) {
        (bean as MikeMsg).mikeBean.ownMikeMap?.forEach { entry ->
            if (entry.key == AudioRoomManager.roomSession?.hostUid) {
                withContext(Dispatchers.Main) {
                    //主播魅力值
                    mPresent.findViewById<DCBTextView>(R.id.host_charm_tv).setText(StringUtil.formatCount(entry.value.toLong()))
                    // The icon choice reads the formatted text, so it is red unless that text
                    // contains a minus sign; for example, -5 gives the blue icon.
                    mPresent.findViewById<DCBTextView>(R.id.host_charm_tv).setCompoundDrawablesRelativeWithIntrinsicBounds(if (!mPresent.findViewById<DCBTextView>(R.id.host_charm_tv).text.contains("-")) R.drawable.chatting_icon_charm_red else R.drawable.chatting_icon_charm_blue, 0, 0, 0)
                    // The background tests the raw value instead, so zero counts as non-negative
                    // and gets the normal charm background.
                    mPresent.findViewById<LinearLayout>(R.id.host_charm_layout).setBackgroundResource(if (entry.value.toLong() >= 0) R.drawable.chatting_bg_charm else R.drawable.chatting_bg_charm_blue)
                }
            }
        }
        return
    } else {
        (bean as MikeMsg).mikeBean.mikeMap.forEach { entry ->
            if (entry.key == "0") {
                withContext(Dispatchers.Main) {
                    mPresent.findViewById<DCBTextView>(R.id.host_charm_tv).setText(StringUtil.formatCount(entry.value.toLong()))
                }
            }
        }
    }
}
