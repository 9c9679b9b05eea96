/*
 * Each invoke creates a new MutableLiveData for PkConfigInfo, which holds no value until one is
 * set.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.PkConfigInfo

object PkConfigLiveDataProvider : () -> MutableLiveData<PkConfigInfo> {
    override fun invoke(): MutableLiveData<PkConfigInfo> {
        return MutableLiveData()
    }
}
