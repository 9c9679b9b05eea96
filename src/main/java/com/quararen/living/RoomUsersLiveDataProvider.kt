/*
 * Each call creates a fresh MutableLiveData for a read-only List of UserInfo, holding no value
 * yet.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.UserInfo

object RoomUsersLiveDataProvider : () -> MutableLiveData<List<UserInfo>> {
    override fun invoke(): MutableLiveData<List<UserInfo>> {
        return MutableLiveData()
    }
}
