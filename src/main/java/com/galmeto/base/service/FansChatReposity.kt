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

/**
 * Each method wraps one service call in a new SimpleDataSource and returns its fetch().
 * Single-object endpoints use onlyFilterHttpCode with CommonParseModel, and list endpoints use
 * listOnlyFilterHttpCode with CommonListResult. Moving an endpoint between shapes means changing
 * both the filter and the result type.
 */
open class FansChatReposity : BaseReposity<FansChatService>() {
    fun fansBriefList(
        uid: Int,
        auid: String,
    ): Observable<CommonParseModel<FansListModel>> {
        val p = SimpleDataSource<CommonParseModel<FansListModel>> {
            apiService.fansBriefList(uid, auid).onlyFilterHttpCode()
        }
        return p.fetch()
    }

    /**
     * Takes the same arguments as fansBriefList but returns a CommonListResult, so it needs the
     * list filter.
     */
    fun fansGroupManagement(
        uid: Int,
        auid: String,
    ): Observable<CommonListResult<ChatFansModel>> {
        val p = SimpleDataSource<CommonListResult<ChatFansModel>> {
            apiService.fansGroupManagement(uid, auid).listOnlyFilterHttpCode()
        }
        return p.fetch()
    }

    /**
     * delluid and auid are Strings while uid is an Int. command is forwarded unchanged.
     */
    fun fansGroupNoSpeaking(
        uid: Int,
        delluid: String,
        auid: String,
        command: String,
    ): Observable<CommonParseModel<Any>> {
        val p = SimpleDataSource<CommonParseModel<Any>> {
            apiService.fansGroupNoSpeaking(uid, delluid, auid, command).onlyFilterHttpCode()
        }
        return p.fetch()
    }

    /**
     * page and pageSize are passed through without checks, so zero or negative values reach the
     * server as given.
     */
    fun fansList(
        uid: Int,
        auid: String,
        page: Int,
        pageSize: Int,
    ): Observable<CommonListResult<FansModel>> {
        val p = SimpleDataSource<CommonListResult<FansModel>> {
            apiService.fansList(uid, auid, page, pageSize).listOnlyFilterHttpCode()
        }
        return p.fetch()
    }

    fun fansNameManagement(
        uid: Int,
    ): Observable<CommonParseModel<FansChatNameModel>> {
        val p = SimpleDataSource<CommonParseModel<FansChatNameModel>> {
            apiService.fansNameManagement(uid).onlyFilterHttpCode()
        }
        return p.fetch()
    }

    fun fansSignIn(
        uid: Int,
        groupId: Int,
    ): Observable<CommonParseModel<FansCheckModel>> {
        val p = SimpleDataSource<CommonParseModel<FansCheckModel>> {
            apiService.fansSignIn(uid, groupId).onlyFilterHttpCode()
        }
        return p.fetch()
    }

    fun homeFansGroupPage(
        uid: Int,
    ): Observable<CommonParseModel<FansChatListModel>> {
        val p = SimpleDataSource<CommonParseModel<FansChatListModel>> {
            apiService.homeFansGroupPage(uid).onlyFilterHttpCode()
        }
        return p.fetch()
    }

    fun isCanInFansGroup(
        uid: Int,
        auid: String,
    ): Observable<CommonParseModel<JoinChatModel>> {
        val p = SimpleDataSource<CommonParseModel<JoinChatModel>> {
            apiService.isCanInFansGroup(uid, auid).onlyFilterHttpCode()
        }
        return p.fetch()
    }

    fun liveFansGroupPage(
        uid: Int,
        auid: String,
    ): Observable<CommonParseModel<FansChatGroupModel>> {
        val p = SimpleDataSource<CommonParseModel<FansChatGroupModel>> {
            apiService.liveFansGroupPage(uid, auid).onlyFilterHttpCode()
        }
        return p.fetch()
    }

    /**
     * rewardId is forwarded unchanged. Calling twice sends two separate requests, since nothing
     * here remembers a claimed reward.
     */
    fun receiveReward(
        uid: Int,
        rewardId: Int,
    ): Observable<CommonParseModel<FansGroupRewardModel>> {
        val p = SimpleDataSource<CommonParseModel<FansGroupRewardModel>> {
            apiService.receiveReward(uid, rewardId).onlyFilterHttpCode()
        }
        return p.fetch()
    }

    /**
     * The payload type is Any, so callers get no typed body from this call.
     */
    fun updateFansName(
        uid: Int,
        fansName: String,
    ): Observable<CommonParseModel<Any>> {
        val p = SimpleDataSource<CommonParseModel<Any>> {
            apiService.updateFansName(uid, fansName).onlyFilterHttpCode()
        }
        return p.fetch()
    }
}
