/*
 * Forwards fan group requests to FansChatService: brief and paged member lists, group management,
 * a no-speaking command, fan name reading and renaming, sign-in, home and live page data, the join
 * check and reward claims. Every method follows one pattern: it calls the apiService method with
 * the same arguments in the same order, filters the result, wraps it in a SimpleDataSource and
 * returns fetch. Endpoints returning CommonListResult go through listOnlyFilterHttpCode and the
 * rest through onlyFilterHttpCode, so a new method must pick the filter that matches the service's
 * return type.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.FansChatListModel
import com.galmeto.base.bean.ChatFansModel
import com.galmeto.base.bean.FansChatGroupModel
import com.galmeto.base.bean.FansChatNameModel
import com.galmeto.base.bean.FansCheckModel
import com.galmeto.base.bean.FansGroupRewardModel
import com.galmeto.base.bean.FansListModel
import com.galmeto.base.bean.FansModel
import com.galmeto.base.bean.JoinChatModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

open class FansChatReposity : BaseReposity<FansChatService>() {
    fun fansBriefList(
        uid: Int,
        auid: String,
    ): Observable<CommonParseModel<FansListModel>> {
        return SimpleDataSource<CommonParseModel<FansListModel>> {
            apiService.fansBriefList(uid, auid).onlyFilterHttpCode()
        }.fetch()
    }

    fun fansGroupManagement(
        uid: Int,
        auid: String,
    ): Observable<CommonListResult<ChatFansModel>> {
        return SimpleDataSource<CommonListResult<ChatFansModel>> {
            // Uses the list variant of the filter because this service call returns
            // CommonListResult rather than CommonParseModel.
            apiService.fansGroupManagement(uid, auid).listOnlyFilterHttpCode()
        }.fetch()
    }

    /**
     * delluid, auid and command are three Strings passed by position, so their order must match
     * the service declaration. The result carries no typed payload.
     */
    fun fansGroupNoSpeaking(
        uid: Int,
        delluid: String,
        auid: String,
        command: String,
    ): Observable<CommonParseModel<Any>> {
        return SimpleDataSource<CommonParseModel<Any>> {
            apiService.fansGroupNoSpeaking(uid, delluid, auid, command).onlyFilterHttpCode()
        }.fetch()
    }

    /**
     * page and pageSize go straight to the service with no range check. The repository keeps no
     * record of the last page loaded, so the caller owns paging state.
     */
    fun fansList(
        uid: Int,
        auid: String,
        page: Int,
        pageSize: Int,
    ): Observable<CommonListResult<FansModel>> {
        return SimpleDataSource<CommonListResult<FansModel>> {
            apiService.fansList(uid, auid, page, pageSize).listOnlyFilterHttpCode()
        }.fetch()
    }

    fun fansNameManagement(
        uid: Int,
    ): Observable<CommonParseModel<FansChatNameModel>> {
        return SimpleDataSource<CommonParseModel<FansChatNameModel>> {
            apiService.fansNameManagement(uid).onlyFilterHttpCode()
        }.fetch()
    }

    /**
     * groupId is an Int here, while several other group calls identify the group by the String
     * auid.
     */
    fun fansSignIn(
        uid: Int,
        groupId: Int,
    ): Observable<CommonParseModel<FansCheckModel>> {
        return SimpleDataSource<CommonParseModel<FansCheckModel>> {
            apiService.fansSignIn(uid, groupId).onlyFilterHttpCode()
        }.fetch()
    }

    fun homeFansGroupPage(
        uid: Int,
    ): Observable<CommonParseModel<FansChatListModel>> {
        return SimpleDataSource<CommonParseModel<FansChatListModel>> {
            apiService.homeFansGroupPage(uid).onlyFilterHttpCode()
        }.fetch()
    }

    fun isCanInFansGroup(
        uid: Int,
        auid: String,
    ): Observable<CommonParseModel<JoinChatModel>> {
        return SimpleDataSource<CommonParseModel<JoinChatModel>> {
            apiService.isCanInFansGroup(uid, auid).onlyFilterHttpCode()
        }.fetch()
    }

    fun liveFansGroupPage(
        uid: Int,
        auid: String,
    ): Observable<CommonParseModel<FansChatGroupModel>> {
        return SimpleDataSource<CommonParseModel<FansChatGroupModel>> {
            apiService.liveFansGroupPage(uid, auid).onlyFilterHttpCode()
        }.fetch()
    }

    fun receiveReward(
        uid: Int,
        rewardId: Int,
    ): Observable<CommonParseModel<FansGroupRewardModel>> {
        return SimpleDataSource<CommonParseModel<FansGroupRewardModel>> {
            apiService.receiveReward(uid, rewardId).onlyFilterHttpCode()
        }.fetch()
    }

    /**
     * fansName is forwarded as given, with no trimming or length check here, and the response
     * payload is typed Any.
     */
    fun updateFansName(
        uid: Int,
        fansName: String,
    ): Observable<CommonParseModel<Any>> {
        return SimpleDataSource<CommonParseModel<Any>> {
            apiService.updateFansName(uid, fansName).onlyFilterHttpCode()
        }.fetch()
    }
}
