/*
 * Wraps each MessageService call in a SimpleDataSource and returns the Observable that fetch()
 * produces. Single-object responses pass through onlyFilterHttpCode, and the paged list response
 * passes through listOnlyFilterHttpCode.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.FansGroupInfoModel
import com.galmeto.base.bean.OfficeMsgListModel
import com.galmeto.base.bean.OfficeMsgModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode
import io.reactivex.Observable

/**
 * The type argument fixes apiService to MessageService, which is why each lambda can call its
 * methods directly.
 */
class MessageReposity : BaseReposity<MessageService>() {


	fun fansGroupMsgInfo(auid: String): Observable<CommonParseModel<FansGroupInfoModel>> =
		SimpleDataSource {
			apiService.fansGroupMsgInfo(auid).onlyFilterHttpCode()
		}.fetch()

	fun sysPage(uid: String): Observable<CommonParseModel<OfficeMsgModel>> =
			SimpleDataSource {
				apiService.sysPage(uid).onlyFilterHttpCode()
			}.fetch()

	fun sysPageInfo(type: Int,page:Int): Observable<CommonListResult<OfficeMsgListModel>> =
			SimpleDataSource {
				apiService.sysPageInfo(type,page).listOnlyFilterHttpCode()
			}.fetch()

}
