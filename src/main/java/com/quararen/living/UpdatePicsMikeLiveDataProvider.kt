/*
 * Works as a factory: each call builds a new, empty MutableLiveData for PitMikeBean values.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.PitMikeBean

object UpdatePicsMikeLiveDataProvider : () -> MutableLiveData<PitMikeBean> {
    override fun invoke(): MutableLiveData<PitMikeBean> {
        return MutableLiveData()
    }
}
