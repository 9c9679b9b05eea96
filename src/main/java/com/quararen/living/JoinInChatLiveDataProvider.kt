/*
 * Supplies ChatRoomInfo LiveData holders through the shared companion instance.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.ChatRoomInfo

internal class JoinInChatLiveDataProvider : () -> MutableLiveData<ChatRoomInfo> {


    /**
     * Every call returns a new holder with no value set, so separate calls never share state.
     */
    override fun invoke(): MutableLiveData<ChatRoomInfo> {
        return MutableLiveData()
    }

    companion object {
        val instance = JoinInChatLiveDataProvider()
    }
}
