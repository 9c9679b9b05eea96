/*
 * Supplies LiveData holders typed as Any through the shared companion instance.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData

internal class FollowLiveDataProvider : () -> MutableLiveData<Any> {

    /**
     * Each call yields a fresh holder with nothing set.
     */
    override fun invoke(): MutableLiveData<Any> {
        return MutableLiveData()
    }

    companion object {
        val instance = FollowLiveDataProvider()
    }
}
