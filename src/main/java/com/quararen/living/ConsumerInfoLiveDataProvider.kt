/*
 * Supplies RoomUserInfo LiveData holders through the shared companion instance.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.room.RoomUserInfo

//消费信息
internal class ConsumerInfoLiveDataProvider : () -> MutableLiveData<RoomUserInfo> {


    /**
     * Every call returns a new holder with no value set, so separate calls never share state.
     */
    override fun invoke(): MutableLiveData<RoomUserInfo> {
        return MutableLiveData()
    }

    companion object {
        val instance = ConsumerInfoLiveDataProvider()
    }
}
