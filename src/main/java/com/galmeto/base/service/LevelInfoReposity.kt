/*
 * Fetches level data for one uid by forwarding it to LevelInfoService and returning the
 * onlyFilterHttpCode-filtered stream from SimpleDataSource.fetch().
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.LevelModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

class LevelInfoReposity :BaseReposity<LevelInfoService>(){

    /**
     * uid is a non-null String, so callers cannot send a missing value, and an empty string is
     * forwarded as is.
     */
    fun getLevelInfo(uid:String ):Observable<CommonParseModel<LevelModel>>{
        return  SimpleDataSource(
            requestFunc = {
                apiService.getLevelInfo(uid).onlyFilterHttpCode()
            }
        ).fetch()
    }
}
