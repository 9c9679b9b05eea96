/*
 * Exposes CommonService calls as suspend methods that forward every argument unchanged and return
 * the service's nullable result as-is, with no caching or extra handling.
 */
package com.quararen.base.service.common

import com.fenrinor.datasource.BaseReposity
import com.quararen.base.been.BlackStatusBean
import com.quararen.base.been.HeartbeatListBean
import com.quararen.base.been.HttpPageDataBean
import com.quararen.base.been.MatchUserBean
import com.quararen.base.been.RankBean
import com.quararen.base.been.RoomRadioCharmRankBean
import com.quararen.base.been.SearchItemBean
import com.quararen.base.been.base.CommonParseModel

open class CommonReposity : BaseReposity<CommonService>() {

    suspend fun searchItems(
        page: String,
        type: String,
        keyword: String
    ): HttpPageDataBean<SearchItemBean>? {
        return apiService.searchItems(page, type, keyword)
    }

    suspend fun getRankList(
        roomId: String
    ): List<RankBean>? {
        // The room id is sent as the form field type, per CommonService's mapping.
        return apiService.getRankList(roomId)
    }

    suspend fun getRoomRadioCharmRank(
        roomId: String
    ): RoomRadioCharmRankBean? {
        return apiService.getRoomRadioCharmRank(roomId)
    }

    suspend fun getMatchUser(): MatchUserBean? {
        return apiService.getMatchUser()
    }

    suspend fun getHeartbeatList(): HeartbeatListBean? {
        return apiService.getHeartbeatList()
    }

    suspend fun setUserBlacklist(
        uid: String,
        dell_uid: String,
        command: String
    ): CommonParseModel<Any>? {
        // uid, dell_uid and command go out as form fields of the same names, and the Any payload
        // is left untyped.
        return apiService.setUserBlacklist(uid, dell_uid, command)
    }

    suspend fun getBlackStatus(uid: String, dell_uid: String): CommonParseModel<BlackStatusBean>? {
        // A null result passes straight through to the caller.
        return apiService.getBlackStatus(uid, dell_uid)
    }
}
