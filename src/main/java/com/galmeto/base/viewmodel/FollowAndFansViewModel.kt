/*
 * Exposes follow, fan, gift-wall, home-page, room-entry and admin-list requests as LiveData for a
 * screen to observe. Each method gets its repository from getRepo, subscribes to the returned
 * stream, and pushes the success result into the matching lazily created MutableLiveData. Failure
 * handling differs by method: the follow, cancel, enter-room and admin calls post null, while the
 * list, gift-wall and home-page calls only log and leave the last value in place. Properties share
 * their names with the methods, so callers observe getFollowList and invoke getFollowList(...)
 * under one name.
 */
package com.galmeto.base.viewmodel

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

import io.reactivex.functions.Consumer

/**
 * 用户关注&&粉丝
 */
class FollowAndFansViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Each holder is created on first access through lazy, so an observer and a later setValue on
     * the same property share one instance.
     */
    val getHomePageInfo: MutableLiveData<CommonParseModel<UserInfoModel>> by lazy { MutableLiveData() }

    /**
     * 礼物墙
     */
    val giftWallList: MutableLiveData<CommonListResult<GiftWallModel>> by lazy { MutableLiveData() }

    /**
     * 获得关注
     */
    val getFollowList: MutableLiveData<CommonListResult<CpncernModel>> by lazy { MutableLiveData() }

    /**
     * 获得粉丝
     */
    val getFansList: MutableLiveData<CommonListResult<CpncernModel>> by lazy { MutableLiveData() }

    /**
     * 添加关注
     */
    val addFollow: MutableLiveData<CommonParseModel<Any>> by lazy { MutableLiveData() }

    /**
     * 取消关注
     */
    val cancelFollow: MutableLiveData<CommonParseModel<Any>> by lazy { MutableLiveData() }

    /**
     * 管理员列表管理
     */
    val getManagerGroupList: MutableLiveData<CommonListResult<MangerModel>> by lazy { MutableLiveData() }

    /**
     * 房间信息
     */
    val enterModelLiveData: MutableLiveData<CommonParseModel<NewEnterModel>> by lazy { MutableLiveData() }

    /**
     * Every argument is passed through unchanged to setFollow. cancelFollow calls the same
     * repository method, so only the LiveData that receives the reply tells the two actions apart.
     */
    fun addFollow(uid: String, followuid: String, type: String, rename: String) {
        getRepo(FollowFansReposity::class.java).setFollow(uid, followuid, type, rename)
            .subscribe({
                // setValue is only allowed on the main thread, so this relies on the stream
                // emitting its result there.
                addFollow.setValue(it)
            }, {
                // A failure posts null to addFollow, so observers must handle a null result.
                addFollow.setValue(null)
                LogUtil.log("关注失败")
            })
    }

    fun cancelFollow(uid: String, followuid: String, type: String, rename: String) {
        getRepo(FollowFansReposity::class.java).setFollow(uid, followuid, type, rename)
            .subscribe({
                cancelFollow.setValue(it)
            }, {
                cancelFollow.setValue(null)
                LogUtil.log("取消关注失败")
            })
    }

    /**
     * The caller's id is not a parameter; it is read from UserInfoManager at call time, so it
     * reflects whichever user is signed in at that moment.
     */
    fun enterroom(rid: String, secret: String) {
        getRepo(FollowFansReposity::class.java).enterroom(
            UserInfoManager.getUserIdtoString(),
            rid,
            secret
        ).subscribe(Consumer {
            enterModelLiveData.setValue(it)
        }, Consumer {
            enterModelLiveData.setValue(null)
            LogUtil.log("进入房间失败")
        })
    }

    /**
     * 请求关注列表
     */
    fun getFollowList(uid: String, mid: String, pageNo: Int) {
        getRepo(FollowFansReposity::class.java).getFollowList(uid, mid, pageNo).subscribe({
            // The total field is overwritten with the requested page number. For example, pageNo 3
            // makes total "3", so observers read the page of this reply from total rather than any
            // count from the server.
            it.total = pageNo.toString()
            getFollowList.setValue(it)
        }, {
            // Unlike the follow calls, a failure posts nothing, so getFollowList keeps its
            // previous value and observers get no signal.
            LogUtil.log("请求列表失败")
        })
    }

    /**
     * 请求礼物列表
     */
    fun getGiftWallList(uid: String, page: Int) {
        getRepo(FollowFansReposity::class.java).getGiftWallList(uid, page).subscribe({
            giftWallList.setValue(it)
        }, {
            // The error is only printed; giftWallList is not updated on failure.
            it.printStackTrace()
        })
    }

    /**
     * 请求个人主页基础信息
     */
    fun getHomePageInfo(uid: String, muid: String, iscryptshow: String) {
        getRepo(FollowFansReposity::class.java).getHomePageInfo(uid, muid, iscryptshow)
            .subscribe({
                getHomePageInfo.setValue(it)
            }, {
                // No value is posted on failure, so a screen waiting on getHomePageInfo sees no
                // update.
                LogUtil.log("请求主页信息失败")
            })
    }

    /**
     * 请求管理列表
     */
    @SuppressLint("CheckResult")
    fun getManagerGroupList(
        uid: String,
        adminUid: String,
        command: String,
        type: String,
        dellUid: String,
        cpi: String
    ) {
        getRepo(FollowFansReposity::class.java).getGroupManageList(
            uid,
            adminUid,
            command,
            type,
            dellUid,
            cpi
        ).subscribe({
            getManagerGroupList.setValue(it);
        }, {
            // As with the follow and enter-room requests, a failure posts null here, so observers of
            // getManagerGroupList must handle a null result.
            getManagerGroupList.setValue(null)
            LogUtil.log("管理员操作请求失败")
        })
    }

    /**
     * 请求粉丝列表
     */
    fun getgetFansList(uid: String, mid: String, pageNo: Int) {
        getRepo(FollowFansReposity::class.java).getFansList(uid, mid, pageNo).subscribe({
            // This applies the same page-number overwrite as the follow list; for example, pageNo
            // 1 sets total to "1".
            it.total = pageNo.toString()
            getFansList.setValue(it);
        }, {
            LogUtil.log("请求列表失败")
        })
    }
}
