/*
 * Turns the ranking-list call into a CommonListResult Observable, passing uid, posi, type and nfv
 * through unchanged and running the response through listOnlyFilterHttpCode before fetch().
 */
package com.galmeto.base.service

import com.quararen.base.been.room.RankingListModel
import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.ext.listOnlyFilterHttpCode
import io.reactivex.Observable

class RankListReposity : BaseReposity<RankListService>() {


	fun getRankList(uid: String,posi:String,type:String,nfv:String): Observable<CommonListResult<RankingListModel>> =
		SimpleDataSource {
			apiService.getRankList(uid,posi,type,nfv).listOnlyFilterHttpCode()
		}.fetch()

}
