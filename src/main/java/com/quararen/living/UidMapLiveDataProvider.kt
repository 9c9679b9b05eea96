/*
 * Each call creates a new, empty MutableLiveData holding a HashMap from String keys to Int values.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData

object UidMapLiveDataProvider : () -> MutableLiveData<HashMap<String, Int>> {
    override fun invoke(): MutableLiveData<HashMap<String, Int>> {
        return MutableLiveData()
    }
}
