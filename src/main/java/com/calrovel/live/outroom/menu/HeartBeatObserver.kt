package com.calrovel.live.outroom.menu

import androidx.lifecycle.Observer
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.been.HeartBeatBean

class HeartBeatObserver private constructor() : Observer<HeartBeatBean> {

    /**
     * An on_mike of one or more leaves the current mic position untouched.
     */
    override fun onChanged(heartBeatBean: HeartBeatBean) {
        // Not on a mic any more: reset the local mic position
        if (heartBeatBean.on_mike < 1) {
            AudioRoomManager.setMicPosition(0)
        }
    }

    companion object {
        val heartBeatObserver = HeartBeatObserver()
    }
}
