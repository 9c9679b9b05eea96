/*
 * Supplies RoomSession LiveData holders through the shared companion instance.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.fenrinor.asbroom.RoomSession

//进房的时候需要穿人密码
internal class JoinRoomNeedPwdLiveDataProvider : () -> MutableLiveData<RoomSession> {


    /**
     * Each call builds a separate holder that starts empty, with no session set yet.
     */
    override fun invoke(): MutableLiveData<RoomSession> {
        return MutableLiveData()
    }

    companion object {
        val instance = JoinRoomNeedPwdLiveDataProvider()
    }
}
