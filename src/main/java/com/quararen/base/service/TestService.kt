/*
 * Declares the Retrofit endpoints that TestReposity calls, with com.galmeto.annotation markers on
 * some methods. Several methods hit the same image/sogou/api.php path and differ only in the query
 * name and in the declared return type that the response is converted into.
 */
package com.quararen.base.service

import com.quararen.base.been.HttpResPonseBeen
import com.quararen.base.been.ImageDataResponseBody
import com.quararen.base.been.MineBean
import com.quararen.base.been.UserInfo
import com.galmeto.annotation.AutoApi
import com.galmeto.annotation.AutoApiWithCache
import com.galmeto.annotation.NetworkFetchStrategy
import com.galmeto.annotation.SpCache
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Suspend methods perform the call and return the converted body. getMineBeanObservable instead
 * returns an Observable, which needs an RxJava call adapter on the Retrofit instance.
 * getUserInfo's leading slash makes its path resolve against the host root rather than the base
 * URL path. Kotlin callers that omit type in getImage or getImageWithFlow send json.
 */
interface TestService {

    /**
     * 获取状态值
     */
    @SpCache
    @GET("image/sogou/api.php")
    suspend fun getCount(@Query("id") id: Int): Int

    /**
     * 获取状态值列表
     */
    @AutoApiWithCache(providerKey = "aaa")
    @GET("image/sogou/api.php")
    suspend fun getMineBeans(@Query("page") page: Int): List<MineBean>

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @AutoApi
    @POST("/noble2008/personal_homepage")
    suspend fun getUserInfo(@Field("user_id") userId: String): HttpResPonseBeen<UserInfo>

    /**
     * 返回复杂数据类型
     */
    @AutoApi
    @GET("image/sogou/api.php")
    suspend fun getMineBeanLists(@Query("page") page: Int): List<List<MineBean>>


    /**
     * 返回复杂数据类型
     */
    @AutoApiWithCache(providerKey = "aaa")
    @GET("image/sogou/api.php")
    fun getMineBeanObservable(@Query("page") page: Int): Observable<List<MineBean>>

    /**
     * 返回外部实体类型之用get请求
     */
    @GET("image/sogou/api.php")
    suspend fun getImage(@Query("type") type: String = "json"): ImageDataResponseBody


    /**
     * 返回外部实体类型之用get请求
     */
    @SpCache(fetchStrategy = NetworkFetchStrategy.Both)
    @GET("image/sogou/api.php")
    suspend fun getImageWithFlow(@Query("type") type: String = "json"): ImageDataResponseBody


}
