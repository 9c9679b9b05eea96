/*
 * Supplies EnterRoomBean LiveData holders through the shared companion instance.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.room.EnterRoomBean

//进入房间结果
internal class EnterRoomLiveDataProvider : () -> MutableLiveData<EnterRoomBean> {


    /**
     * Every call returns a new holder with no value set, so separate calls never share state.
     */
    override fun invoke(): MutableLiveData<EnterRoomBean> {
        return MutableLiveData()
    }

    companion object {
        val instance = EnterRoomLiveDataProvider()
    }
}
