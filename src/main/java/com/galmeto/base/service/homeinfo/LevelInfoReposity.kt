/*
 * Fetches a user's level data: getLevelInfo wraps the LevelInfoService call for a uid in a
 * SimpleDataSource, passes the response through filterHttpCode, and returns the fetched result as
 * an Observable of LevelModel.
 */
package com.galmeto.base.service.homeinfo

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.LevelModel
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.service.LevelInfoService
import io.reactivex.Observable

class LevelInfoReposity : BaseReposity<LevelInfoService>() {

    fun getLevelInfo(uid: String):Observable<LevelModel> {
        return SimpleDataSource {
            apiService.getLevelInfo(uid).filterHttpCode()
        }.fetch()
    }
}
