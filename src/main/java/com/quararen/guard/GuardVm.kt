/*
 * Fetches a room's guard details and weekly guard ranking and buys a guard through RoomReposity,
 * posting each result into its own LiveData for an observing screen. Each method starts its work
 * through launchCommon or launchDiamonds and delivers the result with postValue, which hands the
 * value over to the main thread.
 */
package com.quararen.guard

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.meldenix.vm.BaseViewModel
import com.quararen.base.been.BaseBean
import com.quararen.base.been.GuardBean
import com.quararen.base.been.GuardWeekRankBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launchCommon
import com.quararen.base.ext.launchDiamonds
import com.quararen.base.service.room.RoomReposity

class GuardVm constructor(application: Application, bundle: Bundle?) :
        BaseViewModel(application, bundle) {


    //守护详情
    val guardInfoLiveData: MutableLiveData<GuardBean> by lazy {
        // Created on first access, so observers and posting code share this one instance.
        MutableLiveData<GuardBean>()
    }

    //开通守护
    val buyGuardLiveData: MutableLiveData<BaseBean> by lazy {
        MutableLiveData<BaseBean>()
    }

    //守护周排行
    val guardRankListLiveData: MutableLiveData<List<GuardWeekRankBean>> by lazy {
        MutableLiveData<List<GuardWeekRankBean>>()
    }

    /**
     * 获取守护详情
     */
    fun getGuardInfo(roomId: String) {
        launchCommon({
            guardInfoLiveData.postValue(getRepo(RoomReposity::class.java).guard(roomId))
        })
    }

    /**
     * 获取守护周排行列表
     */
    fun getGuardRankList(roomId: String) {
        launchCommon({
            guardRankListLiveData.postValue(getRepo(RoomReposity::class.java).guardWeekRank(roomId))
        })
    }

    /**
     * 开通守护
     */
    fun openGuard(roomId: String, type: String) {
        launchDiamonds({
            buyGuardLiveData.postValue(getRepo(RoomReposity::class.java).buyGuard(roomId, type))
            // Runs only after buyGuard has returned and its result was posted; if buyGuard throws,
            // neither the post nor this toast happens.
            toast("购买成功")
        }, {
            // On failure, open the pay page
            ARouter.getInstance().build("/app/pay").navigation()
        })
    }


}
