/*
 * Zero-argument function object that returns a new, empty MutableLiveData of FirstChangeModel on
 * each invoke.
 */
package com.calrovel.live.room.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmeto.base.bean.FirstChangeModel

object RechargeLiveDataFactory : Function0<MutableLiveData<FirstChangeModel>> {
    override fun invoke(): MutableLiveData<FirstChangeModel> {
        return MutableLiveData<FirstChangeModel>()
    }

}
