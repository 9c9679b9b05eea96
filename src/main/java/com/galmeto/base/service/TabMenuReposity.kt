package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

open class TabMenuReposity : BaseReposity<TabMenuService>() {

    fun checkpwdroom(uid: String, rid: String, pwd: String): Observable<CommonParseModel<Any>> {
        return SimpleDataSource(requestFunc = {
            apiService.checkpwdroom(uid, rid, pwd).onlyFilterHttpCode()
        }).fetch()
    }
}
