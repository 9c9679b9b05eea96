/*
 * Declares the form-encoded POST to /q101/chart that returns the ranking list.
 */
package com.galmeto.base.service

import com.quararen.base.been.room.RankingListModel
import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.common.CommonListResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RankListService {

	/**
	 * None of the four fields sets encoded, so Retrofit escapes every value; a posi containing &
	 * stays one field instead of splitting the body.
	 */
	@RenovaceThread(observeThread = ThreadStrategy.MAIN)
	@FormUrlEncoded
	@POST("/q101/chart")
	@AutoApi(filterCommonParseModel = false)
	fun getRankList(@Field("uid") uid: String,@Field("posi") posi: String,@Field("type") type: String,@Field("nfv") nfv: String): Observable<CommonListResult<RankingListModel>>

}
