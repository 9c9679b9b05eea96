/*
 * Each invocation builds a separate MutableLiveData for PitHouseBean with no value until one is
 * set.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.room.PitHouseBean

object PitHouseLiveDataProvider : () -> MutableLiveData<PitHouseBean> {
    override fun invoke(): MutableLiveData<PitHouseBean> {
        return MutableLiveData()
    }
}
