/*
 * Works as a factory: each invoke returns a separate, empty MutableLiveData for ArrayList of
 * UserInfo.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.UserInfo

object MicCountDownLiveDataProvider : () -> MutableLiveData<ArrayList<UserInfo>> {
    override fun invoke(): MutableLiveData<ArrayList<UserInfo>> {
        return MutableLiveData()
    }
}
