/*
 * Each invoke returns a fresh MutableLiveData for UinfoModel, holding no value until one is set.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.UinfoModel

object UinfoModelLiveDataProvider : () -> MutableLiveData<UinfoModel> {
    override fun invoke(): MutableLiveData<UinfoModel> {
        return MutableLiveData()
    }
}
