/*
 * Works as a factory: each invoke builds a separate MutableLiveData for RoomListBean with no value
 * yet.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.room.RoomListBean

object RoomListLiveDataProvider : () -> MutableLiveData<RoomListBean> {
    override fun invoke(): MutableLiveData<RoomListBean> {
        return MutableLiveData()
    }
}
