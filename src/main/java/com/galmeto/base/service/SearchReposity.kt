/*
 * Exposes search results, the interested list and the browse list as Observables by wrapping each
 * SearchService call in a SimpleDataSource and returning what fetch() gives back. Follow and
 * manager-list requests are forwarded to the FollowFansReposity that ReposityManager hands out.
 * The class declares no fields, so no state is kept here between calls.
 */
package com.galmeto.base.service

import com.fenrinor.datasource.ReposityManager
import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.SearchBroweModel
import com.galmeto.base.bean.SearchModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.listOnlyFilterHttpCode

import io.reactivex.Observable

/** SearchService calls, each checked for the envelope's code and handed on whole; follow and the managers list are FollowFansReposity's. */
class SearchReposity : BaseReposity<SearchService>() {

    /**
     * kws and page reach the service unchanged; page is an Int, so the form field carries its
     * decimal text, e.g. 2 is sent as "2".
     */
    fun startSearch(uid: String, kws: String, page: Int): Observable<CommonListResult<SearchModel>> =
        SimpleDataSource(requestFunc = { apiService.startSearch(uid, kws, page).listOnlyFilterHttpCode() }).fetch()

    fun getInterested(uid: String): Observable<CommonListResult<SearchModel>> =
        SimpleDataSource(requestFunc = { apiService.getInterested(uid).listOnlyFilterHttpCode() }).fetch()

    fun getBrowseList(uids: String): Observable<CommonListResult<SearchBroweModel>> =
        SimpleDataSource(requestFunc = { apiService.getBrowseList(uids).listOnlyFilterHttpCode() }).fetch()

    /**
     * No request is built here: all four strings pass through untouched and the Observable comes
     * straight from FollowFansReposity.setFollow.
     */
    fun setFollow(uid: String, followuid: String, type: String, rename: String): Observable<CommonParseModel<Any>> =
        ReposityManager.get().getRepo(FollowFansReposity::class.java).setFollow(uid, followuid, type, rename)

    fun getGroupManageList(uid: String, adminUid: String, command: String, type: String, dellUid: String, cpi: String): Observable<CommonListResult<MangerModel>> =
        ReposityManager.get().getRepo(FollowFansReposity::class.java).getGroupManageList(uid, adminUid, command, type, dellUid, cpi)
}
