/*
 * Supplies FollowResultBean LiveData holders through the shared companion instance.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.room.FollowResultBean

//关注结果数据
internal class FollowChatLiveDataProvider : () -> MutableLiveData<FollowResultBean> {

    /**
     * Every call returns a new holder with no value set, so separate calls never share state.
     */
    override fun invoke(): MutableLiveData<FollowResultBean> {
        return MutableLiveData()
    }

    companion object {
        val instance = FollowChatLiveDataProvider()
    }
}
