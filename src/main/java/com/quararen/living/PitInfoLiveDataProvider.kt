/*
 * Works as a factory: each call returns a fresh, empty MutableLiveData for ArrayList of UserInfo.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.UserInfo

object PitInfoLiveDataProvider : () -> MutableLiveData<ArrayList<UserInfo>> {
    override fun invoke(): MutableLiveData<ArrayList<UserInfo>> {
        return MutableLiveData()
    }
}
