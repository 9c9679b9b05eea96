/*
 * Each invocation returns a new MutableLiveData for SingleUserInfo, which holds no value until one
 * is set.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.SingleUserInfo

object SingleInfoLiveDataProvider : () -> MutableLiveData<SingleUserInfo> {
    override fun invoke(): MutableLiveData<SingleUserInfo> {
        return MutableLiveData()
    }
}
