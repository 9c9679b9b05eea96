/*
 * Groups the PKRoomService calls behind one repository, each wrapped in a SimpleDataSource whose
 * fetch() result is returned. The two list responses, getPKList and pkMatchList, go through
 * listOnlyFilterHttpCode; the five single-object responses go through onlyFilterHttpCode.
 * Parameters are passed on in the same order, so that order must match the service signatures.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.PKRaceModel
import com.galmeto.base.bean.PKRandomModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.pk.PKEnterRoomBean
import com.galmeto.base.bean.pk.PKListBean
import com.galmeto.base.bean.pk.PKRequestBean
import com.galmeto.base.bean.pk.PKStatus
import com.galmeto.base.bean.pk.ResponsePKBean
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode
import io.reactivex.Observable

class PKRoomReposity : BaseReposity<PKRoomService>() {


	fun getPKList(type: Int, posi: String,input:String): Observable<CommonListResult<PKListBean>> =
		SimpleDataSource {
			apiService.getPKList(type, posi,input).listOnlyFilterHttpCode()
		}.fetch()

	/**
	 * getPKProgress and getPKStatus take the same roomId and pk_id pair and differ only in the
	 * service method called and the model they return.
	 */
	fun getPKProgress(roomId: Int,pk_id:Int): Observable<CommonParseModel<PKEnterRoomBean>> =
		SimpleDataSource {
			apiService.getPKProgress(roomId,pk_id).onlyFilterHttpCode()
		}.fetch()

	fun getPKStatus(roomId: Int,pk_id:Int): Observable<CommonParseModel<PKStatus>> =
		SimpleDataSource {
			apiService.getPKStatus(roomId,pk_id).onlyFilterHttpCode()
		}.fetch()


	fun pkMatchList(uid: String): Observable<CommonListResult<PKRaceModel>> =
		SimpleDataSource {
			apiService.pkMatchList(uid).listOnlyFilterHttpCode()
		}.fetch()

	fun randPK(uid: String): Observable<CommonParseModel<PKRandomModel>> =
		SimpleDataSource {
			apiService.randPK(uid).onlyFilterHttpCode()
		}.fetch()

	/**
	 * uid and userId are both Int and forwarded by position, so swapping them at a call site still
	 * compiles but sends each value under the other's place.
	 */
	fun responsePK(pkId: Int, uid: Int,userId:Int, isAccept: Int): Observable<CommonParseModel<ResponsePKBean>> =
		SimpleDataSource {
			apiService.responsePK(pkId, uid,userId, isAccept).onlyFilterHttpCode()
		}.fetch()

	fun sendPKRequest(uid: String, ouid: String,sure_PK:String,model:Int,roomid:Int): Observable<CommonParseModel<PKRequestBean>> =
		SimpleDataSource {
			apiService.sendPKRequest(uid, ouid,sure_PK,model,roomid).onlyFilterHttpCode()
		}.fetch()

}
