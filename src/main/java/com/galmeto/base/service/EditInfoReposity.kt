/*
 * Wraps the three EditInfoService profile calls: reading multi info, reading user info with a
 * token, and writing edited fields. Each method forwards its arguments unchanged to apiService,
 * passes the Observable through onlyFilterHttpCode, wraps that call in a SimpleDataSource and
 * returns its fetch result.
 */
package com.galmeto.base.service

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.bean.user.MultInfoModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.ext.onlyFilterHttpCode

import io.reactivex.Observable

open class EditInfoReposity : BaseReposity<EditInfoService>() {
    fun getMultInfo(uid: String): Observable<CommonParseModel<MultInfoModel>> {
        return SimpleDataSource<CommonParseModel<MultInfoModel>> {
            apiService.getMultInfo(uid).onlyFilterHttpCode()
        }.fetch()
    }

    fun getUserInfo(uid: Int, token: String): Observable<CommonParseModel<UserInfoModel>> {
        return SimpleDataSource<CommonParseModel<UserInfoModel>> {
            apiService.getUserInfo(uid, token).onlyFilterHttpCode()
        }.fetch()
    }

    /**
     * Every profile field is sent as a String, including numeric-looking ones such as age, height
     * and weight. The payload type is Any, so callers get no typed body back.
     */
    fun updateUserInfo(
        uid: Int,
        nickname: String,
        age: String,
        sign: String,
        sex: String,
        province: String,
        city: String,
        height: String,
        weight: String,
        occupation: String
    ): Observable<CommonParseModel<Any>> {
        return SimpleDataSource<CommonParseModel<Any>> {
            // Arguments go by position, so their order must match EditInfoService.updateUserInfo.
            // Two adjacent String parameters swapped here would compile and land in the wrong form
            // field.
            apiService.updateUserInfo(
                uid,
                nickname,
                age,
                sign,
                sex,
                province,
                city,
                height,
                weight,
                occupation
            ).onlyFilterHttpCode()
        }.fetch()
    }
}
