/*
 * Declares three Retrofit endpoints under legend2005. One is a parameterless GET that returns a
 * list. The other two are form-encoded POSTs: one looks up a detail by id and token, and one
 * submits an application in seven fields. GGCReposity forwards to each of them.
 */
package com.quararen.base.service.ggc

import com.quararen.base.been.BaseBean
import com.quararen.base.been.ggc.GreatGodDetailBean
import com.quararen.base.been.ggc.GreateGodCateGories
import com.galmeto.annotation.AutoApi

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface GGCService {

    /**
     * loadCategories
     */
    @GET("legend2005/getCategories")
    @AutoApi
    suspend fun loadCategories():List<GreateGodCateGories>

    /**
     * loadGreatGodDetail
     */
    @FormUrlEncoded
    @POST("legend2005/getCategory")
    @AutoApi
    suspend fun loadGreatGodDetail(
            @Field("id") id:String,
            @Field("token") token:String
    ):GreatGodDetailBean

    /**
     * submitApplication
     */
    @FormUrlEncoded
    @POST("legend2005/apply")
    @AutoApi
    suspend fun submitApplication(
            @Field("category_id") categoryId:String,
            @Field("spec_id1") specId1:String,
            @Field("spec_id2") specId2:String,
            @Field("ability_img") abilityImg:String,
            @Field("audio_url") audioUrl:String,
            @Field("introduction") introduction:String,
            @Field("duration") duration:String
    ):BaseBean

}
