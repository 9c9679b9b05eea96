/*
 * Sends group-administration requests through the manager repository and publishes each request's
 * result on its own LiveData. The two single-result calls post a CommonParseModel, and on failure
 * the shared error consumers post a new envelope holding only the error message. The two list
 * calls post a CommonListResult, and on failure they post null, so their observers must treat null
 * as the error case. Screens observe through the getters, which return the mutable LiveData
 * itself.
 */
package com.calrovel.live.outroom.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.service.ManagerReposity

import io.reactivex.functions.Consumer

class ManagerViewModel(application: Application) : BaseViewModel(application) {
    /**
     * groupManage and groupAdmin have the same type, so only the getter each callback uses decides
     * which observer sees a result. Swapping the getters would route responses to the wrong
     * screen.
     */
    private val groupManage by lazy { MutableLiveData<CommonParseModel<CommonModel>>() }
    private val groupAdmin by lazy { MutableLiveData<CommonParseModel<CommonModel>>() }
    private val managerGroupListLiveData by lazy { MutableLiveData<CommonListResult<MangerModel>>() }
    private val groupAdminList by lazy { MutableLiveData<CommonListResult<MangerModel>>() }

    /**
     * Passing any error consumer keeps RxJava from sending failures to its global error handler.
     * These two post an envelope with the default code -1 and the error message, so the
     * groupAdmin and getManagerGroup observers show the failure.
     */
    private val groupAdminError = Consumer<Throwable> {
        getGroupAdminLiveData().setValue(CommonParseModel<CommonModel>().apply { message = it.message })
        LogUtil.log("groupAdmin request failed")
    }
    private val getManagerGroupError = Consumer<Throwable> {
        getGroupManageLiveData().setValue(CommonParseModel<CommonModel>().apply { message = it.message })
        LogUtil.log("getManagerGroup request failed")
    }

    fun groupAdmin(uid: String, type: String, adminUid: String, cpi: String) {

        // The error consumer is a field, so every call shares one instance. It writes to
        // groupAdmin, which is the same LiveData as this request's success path.
        getRepo(ManagerReposity::class.java).groupadmin(uid, type, adminUid, cpi).subscribe(
                { getGroupAdminLiveData().setValue(it); }
                , groupAdminError)

    }

    /**
     * The Disposable returned by subscribe is not kept, and this lint suppression covers that.
     */
    @SuppressLint("CheckResult")
    fun groupAdminList(uid: String, type: String, adminUid: String, cpi: String) {

        // A failure posts null instead of an envelope, so observers must null-check before reading
        // the list.
        getRepo(ManagerReposity::class.java).groupadminList(uid, type, adminUid, cpi).subscribe(Consumer {
                    getGroupAdminListLiveData()
                            .setValue(it)
                },  Consumer { t: Throwable ->
                    getGroupAdminListLiveData()
                            .setValue(null)
                    LogUtil.log("获取排行榜请求失败")

                })

    }

    @SuppressLint("CheckResult")
    fun getManagerGroupList(uid: String, adminUid: String, command: String, type: String, dellUid: String, cpi: String) {


        // Results go to managerGroupListLiveData through getGetManagerGroupList, and the six
        // arguments are passed to the repository in the same order.
        getRepo(ManagerReposity::class.java).getGroupManageList(uid, adminUid, command, type, dellUid, cpi).subscribe(Consumer {
                    getGetManagerGroupList()
                            .setValue(it)
                }, Consumer { t: Throwable ->
                    getGetManagerGroupList()
                            .setValue(null)
                    LogUtil.log("管理员操作请求失败")
                }
                )
    }


    /**
     * Takes the same arguments as getManagerGroupList but expects a single result. Failures go
     * through getManagerGroupError into groupManage.
     */
    fun getManagerGroup(uid: String, adminUid: String, command: String, type: String, dellUid: String, cpi: String) {
        getRepo(ManagerReposity::class.java).getGroupManage(uid, adminUid, command, type, dellUid, cpi).subscribe(
                { getGroupManageLiveData().setValue(it); }
                , getManagerGroupError)
    }


    /**
     * Each getter returns the MutableLiveData itself, so any caller holding it can also post
     * values.
     */
    fun getGroupManageLiveData(): MutableLiveData<CommonParseModel<CommonModel>> = groupManage
    fun getGroupAdminLiveData(): MutableLiveData<CommonParseModel<CommonModel>> = groupAdmin
    fun getGroupAdminListLiveData(): MutableLiveData<CommonListResult<MangerModel>> = groupAdminList
    fun getGetManagerGroupList(): MutableLiveData<CommonListResult<MangerModel>> = managerGroupListLiveData

}
