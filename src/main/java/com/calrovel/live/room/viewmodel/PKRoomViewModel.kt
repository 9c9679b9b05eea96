/*
 * Requests PK data for the current user from PKRoomReposity and publishes each response into its
 * own lazily created MutableLiveData. Every request method takes the same path: get the
 * repository, call it with the user id from UserInfoManager, and subscribe. On success it hands
 * the result to the matching LiveData with setValue, which LiveData allows only on the main
 * thread. On failure it sends the error's message to showToastLiveData. The Disposable from
 * subscribe is not kept, hence the CheckResult suppressions.
 */
package com.calrovel.live.room.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.PKRaceModel
import com.galmeto.base.bean.PKRandomModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.pk.PKEnterRoomBean
import com.galmeto.base.bean.pk.PKListBean
import com.galmeto.base.bean.pk.PKRequestBean
import com.galmeto.base.bean.pk.PKStatus
import com.galmeto.base.bean.pk.ResponsePKBean
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.PKRoomReposity
import io.reactivex.functions.Consumer

class PKRoomViewModel(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {

    /**
     * Holds the latest list page; each successful getPKList replaces the previous value rather
     * than appending to it.
     */
    val pkListLiveData by lazy { MutableLiveData<CommonListResult<PKListBean>>() }
    @SuppressLint("CheckResult")
    fun getPKList(posi: String, input: String) {
        // posi and input are forwarded unchanged after the user id; this method does no checking
        // on them.
        getRepo(PKRoomReposity::class.java)
                .getPKList(UserInfoManager.getUserId(), posi, input)
                .subscribe(Consumer {
                    pkListLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                })
    }



    val responsePKLiveData by lazy { MutableLiveData<CommonParseModel<ResponsePKBean>>() }
    /**
     * 响应PK
     */
    @SuppressLint("CheckResult")
    fun responsePK(pk_id: Int, status: Int,old_pk_id:Int) {
        // The repository takes its arguments in a different order than this method: pk_id, user
        // id, old_pk_id, then status.
        getRepo(PKRoomReposity::class.java)
                .responsePK(pk_id, UserInfoManager.getUserId(), old_pk_id, status)
                .subscribe(Consumer {
                    // Copies the requested status into the response data before publishing, so
                    // observers can tell which response was sent from the LiveData value alone,
                    // whatever status the server returned.
                    it.data.status = status
                    responsePKLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                })
    }


    val pKEnterLiveData by lazy { MutableLiveData<CommonParseModel<PKEnterRoomBean>>() }
    @SuppressLint("CheckResult")
    fun getPKProgress(auid: Int){
        getRepo(PKRoomReposity::class.java)
                .getPKProgress(UserInfoManager.getUserId(), auid)
                .subscribe(Consumer {
                    pKEnterLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                })
    }


    val pKStatusLiveData by lazy { MutableLiveData<CommonParseModel<PKStatus>>() }
    @SuppressLint("CheckResult")
    fun getPKStatus(auid: Int, stage :Int){
        // Unlike the other requests here, this one sends no current user id, only auid and stage.
        getRepo(PKRoomReposity::class.java)
                .getPKStatus(auid, stage)
                .subscribe(Consumer {
                    pKStatusLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                })
    }


    /**
     * Only sendPKRequest writes here; finishPKRequest uses the same repository call but publishes
     * to pkFinishRequestLiveData, so observers can tell the two results apart.
     */
    val pkAgainRequestLiveData by lazy { MutableLiveData<CommonParseModel<PKRequestBean>>() }
    /**
     * 发送PK请求, 结果发到 pkAgainRequestLiveData
     */
    @SuppressLint("CheckResult")
    fun sendPKRequest(auid: String, sure_PK:String, is_pkAgain: Int) {

        // Passes 0 in the last slot, the one finishPKRequest fills with end_pk_id; the user id
        // goes as a string here, unlike the Int-based calls above.
        getRepo(PKRoomReposity::class.java)
                .sendPKRequest(UserInfoManager.getUserIdtoString(), auid, sure_PK, is_pkAgain,0)
                .subscribe(Consumer {
                    pkAgainRequestLiveData.setValue(it)
                }, Consumer {
                            showToastLiveData.setValue(it.message)
                        })
    }

    val pkFinishRequestLiveData by lazy { MutableLiveData<CommonParseModel<PKRequestBean>>() }
    /**
     * 带上结束的PK id 发送PK请求, 结果发到 pkFinishRequestLiveData
     */
    @SuppressLint("CheckResult")
    fun finishPKRequest(auid: String, sure_PK: String, is_pkAgain: Int, end_pk_id: Int) {

        getRepo(PKRoomReposity::class.java)
                .sendPKRequest(UserInfoManager.getUserIdtoString(), auid, sure_PK, is_pkAgain, end_pk_id)
                .subscribe(Consumer {
                    pkFinishRequestLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                })
    }


    val pkAgainRequestFailedLiveData by lazy { MutableLiveData<String>() }



    val pkMatchListLiveData by lazy { MutableLiveData<CommonListResult<PKRaceModel>>() }

    @SuppressLint("CheckResult")
    fun pkMatchList() {
        // Sends the user id as a string; on success the whole match list replaces
        // pkMatchListLiveData's value.
        getRepo(PKRoomReposity::class.java)
                .pkMatchList(UserInfoManager.getUserIdtoString())
                .subscribe(Consumer<CommonListResult<PKRaceModel>> {
                    pkMatchListLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                })
    }


    val pkRandomLiveData by lazy { MutableLiveData<CommonParseModel<PKRandomModel>>() }

    @SuppressLint("CheckResult")
    fun randPK() {

        // Takes no input besides the current user id; each result replaces the previous one in
        // pkRandomLiveData.
        getRepo(PKRoomReposity::class.java)
                .randPK(UserInfoManager.getUserIdtoString())
                .subscribe(Consumer<CommonParseModel<PKRandomModel>> {
                    pkRandomLiveData.setValue(it)
                }, Consumer {
                    showToastLiveData.setValue(it.message)
                })
    }





}
