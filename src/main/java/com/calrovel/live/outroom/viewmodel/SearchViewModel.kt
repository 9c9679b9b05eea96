/*
 * Runs search, recommendation, browse-list, room-entry, group-manager and follow requests through
 * repositories fetched with getRepo, and publishes each result on its own LiveData for the screen
 * to observe. Each method fires one request and sets the matching holder when it succeeds. On
 * failure, depending on the method, it reports an error code, shows a toast message, posts null,
 * or does nothing.
 */
package com.calrovel.live.outroom.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.renovace2.RenovaceException
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.SearchBroweModel
import com.galmeto.base.bean.SearchModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.FollowFansReposity
import com.galmeto.base.service.SearchReposity

import io.reactivex.functions.Consumer

class SearchViewModel(application: Application) : BaseViewModel(application) {
    /**
     * The holders are created by lazy on first access. Each one keeps its last value, so an
     * observer that attaches later still receives the most recent result.
     */
    val searchLiveData by lazy { MutableLiveData<CommonListResult<SearchModel>>() }
    val interestedLiveData by lazy { MutableLiveData<CommonListResult<SearchModel>>() }
    val browseListLiveData by lazy { MutableLiveData<CommonListResult<SearchBroweModel>>() }
    /**
     * Kept private so that only this class writes to it; screens read it through
     * getGetManagerGroupList.
     */
    private val managerGroupLiveData by lazy { MutableLiveData<CommonListResult<MangerModel>>() }
    val followOrCancelLiveData by lazy { MutableLiveData<FollowOrCancelModel>() }
    val enterModelLiveData by lazy { MutableLiveData<CommonParseModel<NewEnterModel>>() }
    val errorCodeLiveData by lazy { MutableLiveData<Int>() }

    fun search(uid: String, kws: String, index: Int) {
        getRepo(SearchReposity::class.java)
            .startSearch(uid, kws, index)
            .subscribe(Consumer {
                searchLiveData.setValue(it)
            }, Consumer {
                // Only a RenovaceException carries a code. Any other error is dropped, and no
                // holder changes.
                if (it is RenovaceException) {
                    errorCodeLiveData.setValue(it.code)
                }
            })
    }

    /**
     * The empty error consumer swallows failures, so interestedLiveData keeps whatever value it
     * last held.
     */
    fun loadInterested(uid: String) {
        getRepo(SearchReposity::class.java)
            .getInterested(uid)
            .subscribe(Consumer {
                interestedLiveData.setValue(it)
            }, Consumer<Throwable> { })
    }

    /**
     * The user id comes from UserInfoManager rather than from a parameter, and secret is sent as
     * an empty string unless the caller passes one.
     */
    fun enterroom(rid: String, secret: String = "") {
        getRepo(FollowFansReposity::class.java)
            .enterroom(UserInfoManager.getUserIdtoString(), rid, secret)
            .subscribe(Consumer {
                enterModelLiveData.setValue(it)
            }, Consumer {
                showToastLiveData.setValue(it.message)
            })
    }

    /**
     * Pairs the SearchModel the follow call was made for with the server reply and the type sent.
     * One observer of followOrCancelLiveData can then tell which item and which action the reply
     * belongs to.
     */
    class FollowOrCancelModel(val target: SearchModel, val result: CommonParseModel<Any>, val type: String)

    @SuppressLint("CheckResult")
    fun getManagerGroupList(uid: String, adminUid: String, command: String, type: String, dellUid: String, cpi: String) {
        getRepo(SearchReposity::class.java)
            .getGroupManageList(uid, adminUid, command, type, dellUid, cpi)
            .subscribe(Consumer {
                managerGroupLiveData.setValue(it)
            }, Consumer {
                // Posting null marks the failure for observers, so any code reading this holder
                // must handle a null value.
                managerGroupLiveData.setValue(null)
                LogUtil.log("管理员操作请求失败")
            })
    }

    fun loadBrowseList(uids: String) {
        getRepo(SearchReposity::class.java)
            .getBrowseList(uids)
            .subscribe(Consumer {
                browseListLiveData.setValue(it)
            }, Consumer<Throwable> { })
    }

    /**
     * The body matches addFollow exactly. Both send searchModel.uid to setFollow, so the action
     * depends only on the type and rename the caller passes.
     */
    fun cancelFollow(uid: String, searchModel: SearchModel, type: String, rename: String) {
        getRepo(SearchReposity::class.java)
            .setFollow(uid, searchModel.uid, type, rename)
            .subscribe(Consumer {
                followOrCancelLiveData.setValue(FollowOrCancelModel(searchModel, it, type))
            }, Consumer<Throwable> {
                showToastLiveData.setValue(it.message)
            })
    }

    fun addFollow(uid: String, searchModel: SearchModel, type: String, rename: String) {
        getRepo(SearchReposity::class.java)
            .setFollow(uid, searchModel.uid, type, rename)
            .subscribe(Consumer {
                followOrCancelLiveData.setValue(FollowOrCancelModel(searchModel, it, type))
            }, Consumer<Throwable> {
                showToastLiveData.setValue(it.message)
            })
    }

    /**
     * The read path for the private managerGroupLiveData.
     */
    fun getGetManagerGroupList(): MutableLiveData<CommonListResult<MangerModel>> = managerGroupLiveData

}
