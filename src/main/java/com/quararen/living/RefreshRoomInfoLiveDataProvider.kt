/*
 * Each call returns a new, empty MutableLiveData for ChatRoomInfo, so callers never share one
 * holder.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.ChatRoomInfo

object RefreshRoomInfoLiveDataProvider : () -> MutableLiveData<ChatRoomInfo> {
    override fun invoke(): MutableLiveData<ChatRoomInfo> {
        return MutableLiveData()
    }
}
