/*
 * Supplies HeartBeatBean LiveData holders through the shared companion instance.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.HeartBeatBean

internal class HeartBeatLiveDataProvider : () -> MutableLiveData<HeartBeatBean> {

    /**
     * Every call returns a new holder with no value set, so separate calls never share state.
     */
    override fun invoke(): MutableLiveData<HeartBeatBean> {
        return MutableLiveData()
    }

    companion object {
        val instance = HeartBeatLiveDataProvider()
    }
}
