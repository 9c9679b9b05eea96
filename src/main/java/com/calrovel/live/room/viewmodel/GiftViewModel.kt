/*
 * Holds the gift the user has selected: selectGift publishes it through giftLiveData so every
 * observer of this view model sees each selection.
 */
package com.calrovel.live.room.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.GiftModel

class GiftViewModel(application: Application) : BaseViewModel(application) {
    val giftLiveData: MutableLiveData<GiftModel> by lazy { MutableLiveData<GiftModel>() }
    @SuppressLint("CheckResult")
    fun selectGift(gift: GiftModel) {
        // setValue must run on the main thread; choosing the same gift again still notifies
        // observers.
        giftLiveData.value = gift
    }
}
