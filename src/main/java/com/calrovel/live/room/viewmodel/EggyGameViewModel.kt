/*
 * Drives the egg-smashing game screen. Each method makes one room-repository call with the current
 * user id as a string and posts the reply into a matching LiveData that the view observes. Buying
 * hammers, smashing eggs, loading the page, prop descriptions and the collection ranking are
 * independent requests, and most failures surface as toast text. A failed smash is also signalled
 * on its own channel, and a failed ranking request dismisses the shared loading dialog.
 */
package com.calrovel.live.room.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.CollectionModel
import com.galmeto.base.bean.EggyGameModel
import com.galmeto.base.bean.EggyHammerModel
import com.galmeto.base.bean.EggyRewardModel
import com.galmeto.base.bean.PropModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.RoomReposity
import com.galmeto.base.widget.LoadingDialog

import io.reactivex.functions.Consumer

class EggyGameViewModel(application: Application, data: Bundle?) : BaseViewModel(application, data) {

    val eggyGameLiveData: MutableLiveData<CommonParseModel<EggyGameModel>> by lazy {
        MutableLiveData<CommonParseModel<EggyGameModel>>()
    }
    val smashEggLiveData: MutableLiveData<CommonParseModel<EggyRewardModel>> by lazy {
        MutableLiveData<CommonParseModel<EggyRewardModel>>()
    }
    val hammerLiveData: MutableLiveData<CommonParseModel<EggyHammerModel>> by lazy {
        MutableLiveData<CommonParseModel<EggyHammerModel>>()
    }
    /**
     * Typed as Any because it only receives a failed smash's error message, which may be null.
     */
    val smashFailLiveData: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }
    val propListLiveData: MutableLiveData<CommonListResult<PropModel>> by lazy {
        MutableLiveData<CommonListResult<PropModel>>()
    }
    val collectionLiveData: MutableLiveData<CommonListResult<CollectionModel>> by lazy {
        MutableLiveData<CommonListResult<CollectionModel>>()
    }

    @SuppressLint("CheckResult")
    fun buyHammer(num: String) {
        getRepo(RoomReposity::class.java)
                .buyHammer(UserInfoManager.getUserIdtoString(), num)
                .subscribe(Consumer {
                    hammerLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                })
    }

    /**
     * Only the error path cancels the LoadingDialog singleton. On success this method leaves the
     * dialog untouched and only posts the ranking.
     */
    @SuppressLint("CheckResult")
    fun getCollectionRank(type: Int) {
        getRepo(RoomReposity::class.java)
                .getCollectionRank(UserInfoManager.getUserIdtoString(), type)
                .subscribe(Consumer {
                    collectionLiveData.setValue(it)
                }, Consumer {
                    LoadingDialog.getInstance().cancelLoadingDialog()
                    showToastLiveData.setValue(it.message)
                })
    }

    /**
     * Failures are swallowed, so propListLiveData keeps its previous list and observers are not
     * notified.
     */
    @SuppressLint("CheckResult")
    fun propIntroduce(){
        getRepo(RoomReposity::class.java)
                .propIntroduce(UserInfoManager.getUserIdtoString())
                .subscribe(Consumer {
                    propListLiveData.setValue(it)
                }, Consumer<Throwable> {
                    // failures are ignored here
                })
    }

    /**
     * num is forwarded as the given string, with no parsing or range check here.
     */
    @SuppressLint("CheckResult")
    fun smashEgg(num: String) {
        getRepo(RoomReposity::class.java)
                .smashEgg(UserInfoManager.getUserIdtoString(), num)
                .subscribe(Consumer {
                    smashEggLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                    // Posting to smashFailLiveData as well as the toast lets the game view react
                    // to a failed smash. LiveData notifies observers even when the posted message
                    // is null.
                    smashFailLiveData.setValue(it.message)
                })
    }

    @SuppressLint("CheckResult")
    fun smashEggPage() {
        getRepo(RoomReposity::class.java)
                .smashEggPage(UserInfoManager.getUserIdtoString())
                .subscribe(Consumer {
                    // The page reply replaces any earlier value, so calling this again refreshes
                    // whatever the view shows from eggyGameLiveData.
                    eggyGameLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                })
    }

}
