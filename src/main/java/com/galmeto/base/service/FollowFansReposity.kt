/*
 * Exposes room-entry, fan, follow, gift-wall, room-manager and profile requests as Observables.
 * Each method passes its arguments unchanged to the matching FollowFansService call on apiService
 * and filters the response stream. It then wraps that stream in a SimpleDataSource and returns the
 * result of fetch(). Single results go through onlyFilterHttpCode and keep their CommonParseModel
 * type, while lists go through listOnlyFilterHttpCode and keep CommonListResult. The class
 * declares no fields of its own, so its methods can be called in any order.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.CpncernModel
import com.galmeto.base.bean.GiftWallModel
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

/**
 * The type argument fixes apiService to FollowFansService, so every call below resolves against
 * that interface.
 */
class FollowFansReposity :BaseReposity<FollowFansService>() {

    /**  进入房间  */
    fun enterroom(uid: String, rid: String, secret: String): Observable<CommonParseModel<NewEnterModel>> {
        // The service call sits inside the requestFunc lambda, so it runs only when
        // SimpleDataSource invokes that lambda, not when this method builds the data source.
        return SimpleDataSource(
            requestFunc = {
                apiService.enterroom(uid, rid, secret).onlyFilterHttpCode()
            }
        ).fetch()
    }

    // 我的粉丝列表
    fun getFansList(uid: String, mid: String, cpi: Int): Observable<CommonListResult<CpncernModel>> {
        // cpi is an Int here and Retrofit sends it as decimal text, so a value of 3 goes out as
        // cpi=3.
        return SimpleDataSource(
            requestFunc = {
                apiService.getFansList(uid, mid, cpi).listOnlyFilterHttpCode()
            }
        ).fetch()
    }

    /**
     * The payload type is Any, so callers can rely only on the CommonParseModel envelope and not
     * on a typed body; type and rename are forwarded exactly as given.
     */
    fun setFollow(uid: String, followuid: String, type: String, rename: String): Observable<CommonParseModel<Any>> {
        return SimpleDataSource(
            requestFunc = {
                apiService.setFollow(uid, followuid, type, rename).onlyFilterHttpCode()
            }
        ).fetch()
    }

    // 我的关注列表
    fun getFollowList(uid: String, mid: String, cpi: Int): Observable<CommonListResult<CpncernModel>> {
        // This method takes the same arguments, item type and filter as getFansList and differs
        // only in the service endpoint, so swapping the two calls still compiles.
        return SimpleDataSource(
            requestFunc = {
                apiService.getFollowList(uid, mid, cpi).listOnlyFilterHttpCode()
            }
        ).fetch()
    }

    //礼物墙列表
    fun getGiftWallList(uid: String, page: Int): Observable<CommonListResult<GiftWallModel>> {
        // It takes a single page argument instead of the mid and cpi pair used by the fan and
        // follow lists.
        return SimpleDataSource(
            requestFunc = {
                apiService.getGiftWallList(uid, page).listOnlyFilterHttpCode()
            }
        ).fetch()
    }

    /**  房管列表  */
    fun getGroupManageList(
        uid: String, adminUid: String, command: String,
        type: String, dellUid: String, cpi: String
    ): Observable<CommonListResult<MangerModel>> {
        // All six arguments are Strings, cpi included, so the compiler cannot catch a swapped
        // pair; keep the uid, adminUid, command, type, dellUid, cpi order that the service
        // expects.
        return SimpleDataSource(
            requestFunc = {
                apiService.getGroupManageList(uid, adminUid, command, type, dellUid, cpi).listOnlyFilterHttpCode()
            }
        ).fetch()
    }

    //------------------个人主页相关-------------------------

    /**  个人主页  */
    fun getHomePageInfo(uid: String, muid: String, iscryptshow: String): Observable<CommonParseModel<UserInfoModel>> {

        // iscryptshow is a String, not a Boolean, and reaches the server exactly as the caller
        // passes it.
        return SimpleDataSource(
            requestFunc = {
                apiService.getHomePageInfo(uid, muid, iscryptshow).onlyFilterHttpCode()
            }
        ).fetch()
    }
}
