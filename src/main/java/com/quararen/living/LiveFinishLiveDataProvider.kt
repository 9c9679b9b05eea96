/*
 * Each call builds a new MutableLiveData for LiveFinishBean, which holds no value until one is
 * set.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.room.LiveFinishBean

object LiveFinishLiveDataProvider : () -> MutableLiveData<LiveFinishBean> {
    override fun invoke(): MutableLiveData<LiveFinishBean> {
        return MutableLiveData()
    }
}
