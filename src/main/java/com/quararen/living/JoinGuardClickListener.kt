/*
 * Handles join-guard taps from the word list adapter by opening the guard route through ARouter.
 * It passes the current room session's id as room_id, or null when there is no session.
 */
package com.quararen.living

import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.living.adapter.WordListAdapter

internal class JoinGuardClickListener : WordListAdapter.OnJoinGuardClickListener {
    override fun onJoinGuard(position: Int) {
        ARouter.getInstance()
            .build("/guard/guard")
            .withString("room_id", AudioRoomManager.roomSession?.roomId)
            .navigation()
    }
}
