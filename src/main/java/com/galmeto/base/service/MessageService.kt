/*
 * Declares three Retrofit POST endpoints whose arguments are sent as form-encoded body fields.
 * Every field is marked encoded = true, so Retrofit writes the value into the body without
 * percent-escaping it, and the caller must pass it already encoded.
 */
package com.galmeto.base.service

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.FansGroupInfoModel
import com.galmeto.base.bean.OfficeMsgListModel
import com.galmeto.base.bean.OfficeMsgModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MessageService {
	/**
	 * The leading slash makes Retrofit resolve this path against the root of the base URL's host,
	 * dropping any path the base URL carries.
	 */
	@RenovaceThread(observeThread = ThreadStrategy.MAIN)
	@FormUrlEncoded
	@POST("/v1/q180/fansGroupMsgInfo")
	@AutoApi(filterCommonParseModel = false)
	fun fansGroupMsgInfo(@Field("auid", encoded = true) auid: String): Observable<CommonParseModel<FansGroupInfoModel>>


	@RenovaceThread(observeThread = ThreadStrategy.MAIN)
	@FormUrlEncoded
	@POST("/message/sysPage")
	@AutoApi(filterCommonParseModel = false)
	fun sysPage(@Field("uid", encoded = true) uid: String): Observable<CommonParseModel<OfficeMsgModel>>


	/**
	 * Int arguments are written as their decimal text, so type 2 and page 3 become type=2&page=3
	 * in the body.
	 */
	@RenovaceThread(observeThread = ThreadStrategy.MAIN)
	@FormUrlEncoded
	@POST("/message/sysPageInfo")
	@AutoApi(filterCommonParseModel = false)
	fun sysPageInfo(@Field("type", encoded = true) type: Int,@Field("page", encoded = true) page: Int): Observable<CommonListResult<OfficeMsgListModel>>

}
