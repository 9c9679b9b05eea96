/*
 * Forwards profile-page, follow, fan, gift-wall, admin-list and room-entry requests to
 * FollowFansReposity and publishes each successful result on its own LiveData for screens to
 * observe. Apart from the admin-list call, error handlers are empty or only print the stack trace,
 * so observers get no update when a request fails. Both follow methods call setFollow with the
 * same arguments and differ only in which LiveData receives the reply, so the type argument
 * decides the action.
 */
package com.calrovel.live.outroom.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.CpncernModel
import com.galmeto.base.bean.GiftWallModel
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.FollowFansReposity

class FollowAndFansViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Shares its name with the getHomePageInfo method; Kotlin tells the property and the function
     * apart by how they are used.
     */
    val getHomePageInfo by lazy {
        MutableLiveData<CommonParseModel<UserInfoModel>>()
    }
    val giftWallList by lazy {
        MutableLiveData<CommonListResult<GiftWallModel>>()
    }
    val getFollowList by lazy {
        MutableLiveData<CommonListResult<CpncernModel>>()
    }
    val getFansList by lazy {
        MutableLiveData<CommonListResult<CpncernModel>>()
    }
    val addFollow by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }
    val cancelFollow by lazy {
        MutableLiveData<CommonParseModel<Any>>()
    }

    /**
     * Holds the reply to an admin command, or null after a failed request.
     */
    val getManagerGroupList by lazy {
        MutableLiveData<CommonListResult<MangerModel>>()
    }

    val enterModelLiveData by lazy {
        MutableLiveData<CommonParseModel<NewEnterModel>>()
    }

    fun getHomePageInfo(uid: String,muid:String,iscryptshow:String) {
        getRepo(FollowFansReposity::class.java).getHomePageInfo(uid,muid,iscryptshow)
                .subscribe(
                        {
                            getHomePageInfo.setValue(it)
                        },
                        {
                        })
    }

    fun getgetFansList(uid: String, mid: String, page: Int) {
        getRepo(FollowFansReposity::class.java).getFansList(uid, mid,page)
                .subscribe(
                        {
                            // Overwrites total with the requested page, e.g. page 3 becomes "3",
                            // replacing whatever the server put there, so observers can read which
                            // page arrived.
                            it.total = page.toString()
                            getFansList.setValue(it)
                        },
                        {
                        })
    }

    fun getFollowList(uid: String, mid: String, page: Int) {

        getRepo(FollowFansReposity::class.java).getFollowList(uid, mid,page)
                .subscribe(
                        {
                            // Same page stamping as the fans list.
                            it.total = page.toString()
                            getFollowList.setValue(it)
                        },
                        {
                        })
    }

    fun getGiftWallList(uid: String, page: Int) {

        getRepo(FollowFansReposity::class.java).getGiftWallList(uid, page)
            .subscribe(
                {
                    giftWallList.setValue(it)
                },
                {
                    it.printStackTrace()
                })
    }

    fun addFollow(uid: String, followuid: String, type: String, rename: String) {

        getRepo(FollowFansReposity::class.java).setFollow(uid, followuid, type, rename)
                .subscribe(
                        {
                            addFollow.setValue(it)
                        },
                        {
                        })
    }

    /**
     * Calls the same setFollow endpoint as addFollow; only the LiveData that receives the reply
     * differs.
     */
    fun cancelFollow(uid: String, followuid: String, type: String, rename: String) {

        getRepo(FollowFansReposity::class.java).setFollow(uid, followuid, type, rename)
                .subscribe(
                        {
                            cancelFollow.setValue(it)
                        },
                        {
                        })
    }

    @SuppressLint("CheckResult")
    fun getManagerGroupList(uid: String, adminUid: String, command: String, type: String, dellUid: String, cpi: String) {

        getRepo(FollowFansReposity::class.java).getGroupManageList(uid, adminUid, command, type, dellUid, cpi)
                .subscribe(
                        {
                            getManagerGroupList.setValue(it)
                        },
                        {
                            // Posting null lets observers detect the failure, so they must handle
                            // a null value.
                            getManagerGroupList.setValue(null)
                            LogUtil.d("管理员操作请求失败")
                        })
    }

    fun enterroom(rid: String, secret: String) {
        // The caller's id comes from UserInfoManager rather than a parameter, so the method
        // assumes a user is logged in.
        getRepo(FollowFansReposity::class.java).enterroom(UserInfoManager.getUserIdtoString(), rid, secret)
                .subscribe({
                    enterModelLiveData.setValue(it)
                },
                        {
                        })
    }
}
