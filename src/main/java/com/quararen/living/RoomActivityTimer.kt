/*
 * Runs a once-per-second clock for broadcasting-station rooms while a RoomActivity is open. Each
 * tick switches to the main thread, updates the host's live-duration label, and compares the whole
 * seconds elapsed since startTime against fixed points: the activity's time limit, every tenth
 * second and the thirtieth second. The loop ends only after Int.MAX_VALUE ticks or when the
 * calling coroutine is cancelled.
 */
package com.quararen.living

import android.widget.TextView
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.im.MsgType
import com.quararen.base.utils.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun roomTimerLoop(activity: RoomActivity, startTime: Long) {
    repeat(Int.MAX_VALUE) {
        withContext(Dispatchers.Main) {
            // 电台房间(类型 2)
            if (AudioRoomManager.roomSession?.roomType == AudioRoomManager.ROOM_TYPE_BROADCASTING_STATION) {
                if (AudioRoomManager.isRoomHost) {
                    //设置直播时间
                    activity.mPresent.findViewById<TextView>(R.id.live_time_tv).text =
                        TimeUtil.formatElapsed((System.currentTimeMillis() - AudioRoomManager.openLiveTime) / 1000)
                }
                // Elapsed time is integer-divided, so 45,900 ms counts as 45; the prompt fires
                // only on the tick whose whole-second value equals roomTimeLimit exactly.
                if ((System.currentTimeMillis() - startTime) / 1000 == activity.roomTimeLimit && !AudioRoomManager.isRoomHost) {
                    // 到达时限后提示关注或加入守护
                    val userInfo = (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo
                    // A follower who is not a guard (is_guard -1) gets the guard prompt, and a
                    // non-follower gets the follow prompt; both prompts are skipped on a rejoin.
                    if (userInfo.is_follow == 1) {
                        if (userInfo.is_guard == -1 && !AudioRoomManager.isReJoin) {
                            activity.sendRoomMsg(MsgType.RADIO_JOIN_GUARD)
                        }
                    } else {
                        if (!AudioRoomManager.isReJoin) {
                            activity.sendRoomMsg(MsgType.RADIO_ATTENTION)
                        }
                    }
                }
                if ((System.currentTimeMillis() - startTime) / 1000 % 10 == 0L) {
                    //同步时间
                    activity.roomVm.syncRoomTime()
                }
                if ((System.currentTimeMillis() - startTime) / 1000 == 30L) {
                    activity.roomVm.showTimeTip()
                }

            }
        }
        delay(1000)
    }

}
