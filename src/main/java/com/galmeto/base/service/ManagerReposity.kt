/*
 * Issues room-manager requests through ManagerService in two pairs that share arguments:
 * getGroupManage and getGroupManageList take the same six Strings, and groupadmin and
 * groupadminList take the same four. In each pair, the first method returns a single
 * CommonParseModel<CommonModel> filtered by onlyFilterHttpCode. The second returns a
 * CommonListResult<MangerModel> filtered by listOnlyFilterHttpCode. Every call is wrapped in
 * SimpleDataSource and returned from fetch(), and the class keeps no fields.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

class ManagerReposity :BaseReposity<ManagerService>() {


    /**
     * 管理员设置群管理
     */
    fun getGroupManage(
        uid: String,
        adminUid: String,
        command: String,
        type: String,
        dellUid: String,
        cpi: String
    ): Observable<CommonParseModel<CommonModel>> {
        // All six parameters are Strings, so a swapped pair such as command and type still
        // compiles; keep the uid, adminUid, command, type, dellUid, cpi order.
        return SimpleDataSource(
            requestFunc = {
                apiService.getGroupManage(uid, adminUid, command, type, dellUid, cpi)
                    .onlyFilterHttpCode()
            }
        ).fetch()
    }


    /**
     * This has the same signature as FollowFansReposity.getGroupManageList, but the request goes
     * through ManagerService instead.
     */
    fun getGroupManageList(
        uid: String,
        adminUid: String,
        command: String,
        type: String,
        dellUid: String,
        cpi: String
    ): Observable<CommonListResult<MangerModel>> {
        return SimpleDataSource(
            requestFunc = {
                apiService.getGroupManageList(uid, adminUid, command, type, dellUid, cpi)
                    .listOnlyFilterHttpCode()
            }
        ).fetch()
    }


    // 管理员设置 群管理
    fun groupadmin(
        uid: String,
        type: String,
        adminUid: String,
        cpi: String
    ): Observable<CommonParseModel<CommonModel>> {
        // The argument order differs from getGroupManage, because type comes before adminUid here;
        // since all four are Strings, a mix-up would not fail to compile.
        return SimpleDataSource(
            requestFunc = {
                apiService.groupadmin(uid, type, adminUid, cpi)
                    .onlyFilterHttpCode()
            }
        ).fetch()
    }

    // 管理员设置 群管理
    fun groupadminList(
        uid: String,
        type: String,
        adminUid: String,
        cpi: String
    ): Observable<CommonListResult<MangerModel>> {
        // It takes the same four arguments as groupadmin; only the result type and the filter
        // change.
        return SimpleDataSource(
            requestFunc = {
                apiService.groupadminList(uid, type, adminUid, cpi)
                    .listOnlyFilterHttpCode()
            }
        ).fetch()
    }




}
