/*
 * Supplies UserInfo LiveData holders through the shared companion instance.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.UserInfo

//房主信息
internal class HouseOwnerInfoLiveDataProvider : () -> MutableLiveData<UserInfo> {


    /**
     * Every call returns a new holder with no value set, so separate calls never share state.
     */
    override fun invoke(): MutableLiveData<UserInfo> {
        return MutableLiveData()
    }

    companion object {
        val instance = HouseOwnerInfoLiveDataProvider()
    }
}
