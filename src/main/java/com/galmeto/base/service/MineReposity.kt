/*
 * Exposes seven MineService calls, each built the same way: the service method is invoked inside a
 * SimpleDataSource lambda, its Observable goes through a filter extension, and fetch() yields the
 * result. The six CommonParseModel responses use onlyFilterHttpCode, and the label list, a
 * CommonListResult, uses listOnlyFilterHttpCode. Arguments are forwarded in declaration order with
 * no checks.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.GiftDetailBean
import com.galmeto.base.bean.MineSeatModel
import com.galmeto.base.bean.MineTitleModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode
import io.reactivex.Observable

/**
 * apiService is typed by the MineService argument, so a new method here needs its endpoint
 * declared in MineService first.
 */
class MineReposity : BaseReposity<MineService>() {

    fun cardRecognition(
        uid: Int,
        name: String,
        cardId: String,
        cellphone: String
    ): Observable<CommonParseModel<Any>> =
        SimpleDataSource {
            apiService.cardRecognition(uid, name, cardId, cellphone).onlyFilterHttpCode()
        }.fetch()


    /**
     * uid is a String here, while the other calls in this class that take a uid use Int; each must
     * match its service declaration.
     */
    fun getUserInfo(uid: String, token: String): Observable<CommonParseModel<UserInfoModel>> =
        SimpleDataSource {
            apiService.getUserInfo(uid, token).onlyFilterHttpCode()
        }.fetch()


    fun gift_detail(type: Int, page: Int): Observable<CommonParseModel<GiftDetailBean>> =
        SimpleDataSource {
            apiService.gift_detail(type, page).onlyFilterHttpCode()
        }.fetch()


    fun seatFrameList(uid: Int): Observable<CommonParseModel<MineSeatModel>> =
        SimpleDataSource {
            apiService.seatFrameList(uid).onlyFilterHttpCode()
        }.fetch()


    fun useLabel(uid: Int, lid: Int, isCancel: Int): Observable<CommonParseModel<Any>> =
        SimpleDataSource {
            apiService.useLabel(uid, lid, isCancel).onlyFilterHttpCode()
        }.fetch()

	fun useSeatFrame(lid: Int, isCancel: Int): Observable<CommonParseModel<Any>> =
		SimpleDataSource {
			apiService.useSeatFrame(lid, isCancel).onlyFilterHttpCode()
		}.fetch()

    fun userLabelList(uid: Int): Observable<CommonListResult<MineTitleModel>> =
        SimpleDataSource {
            apiService.userLabelList(uid).listOnlyFilterHttpCode()
        }.fetch()

}
