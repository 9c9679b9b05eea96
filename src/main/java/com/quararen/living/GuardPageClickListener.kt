/*
 * Click listener that opens the guard route through ARouter and passes the current session's
 * roomId as room_id, which is null when there is no session.
 */
package com.quararen.living

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.asbroom.audiolive.AudioRoomManager

internal val GuardPageClickListener = View.OnClickListener {
    ARouter.getInstance()
        .build("/guard/guard")
        .withString("room_id", AudioRoomManager.roomSession?.roomId)
        .navigation()
}
