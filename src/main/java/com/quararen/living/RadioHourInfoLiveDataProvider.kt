/*
 * Works as a factory function: each invocation builds a new MutableLiveData for RadioHourInfoBean
 * with no value yet.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.room.RadioHourInfoBean

object RadioHourInfoLiveDataProvider : () -> MutableLiveData<RadioHourInfoBean> {
    override fun invoke(): MutableLiveData<RadioHourInfoBean> {
        return MutableLiveData()
    }
}
