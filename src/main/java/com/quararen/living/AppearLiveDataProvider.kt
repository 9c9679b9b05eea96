/*
 * Supplies AppearBean LiveData holders through the shared companion instance.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.quararen.base.been.room.AppearBean

//进房的动画
internal class AppearLiveDataProvider : () -> MutableLiveData<AppearBean> {


    /**
     * Every call returns a new holder with no value set, so separate calls never share state.
     */
    override fun invoke(): MutableLiveData<AppearBean> {
        return MutableLiveData()
    }

    companion object {
        val instance = AppearLiveDataProvider()
    }
}
