/*
 * Works as a factory function: each call builds a separate, empty MutableLiveData for
 * TextStatusBean values.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.room.TextStatusBean

object TextStatusLiveDataProvider : () -> MutableLiveData<TextStatusBean> {
    override fun invoke(): MutableLiveData<TextStatusBean> {
        return MutableLiveData()
    }
}
