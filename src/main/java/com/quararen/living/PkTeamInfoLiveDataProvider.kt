/*
 * Each call returns a separate, empty MutableLiveData for PkInfo, so holders are never reused.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.PkInfo

object PkTeamInfoLiveDataProvider : () -> MutableLiveData<PkInfo> {
    override fun invoke(): MutableLiveData<PkInfo> {
        return MutableLiveData()
    }
}
