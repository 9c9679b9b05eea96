/*
 * Fetches a user's level record through the level repository and publishes it on levelLiveData for
 * the screens that observe it.
 */
package com.calrovel.live.fragment.level

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.LevelModel
import com.galmeto.base.service.homeinfo.LevelInfoReposity
import io.reactivex.functions.Consumer

class LevelViewModel(application: Application) : BaseViewModel(application) {

    val levelLiveData: MutableLiveData<LevelModel> by lazy { MutableLiveData<LevelModel>() }


    fun getLevelInfo(uid: String) {
        getRepo(LevelInfoReposity::class.java).getLevelInfo(uid)
            .subscribe(Consumer<LevelModel> { levelLiveData.postValue(it) }, Consumer<Throwable> { })
    }

}
