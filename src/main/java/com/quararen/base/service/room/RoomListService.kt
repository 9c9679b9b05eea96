/*
 * Retrofit declarations for the room-list endpoints, all suspend, so Retrofit returns the
 * deserialized body directly. Four POST methods each send one form field and the GET sends none.
 * Return shapes differ: two bare lists, a CommonListResult and a paged HttpPageDataBean. Only
 * fetchHotVoiceHosts also carries @TTService.
 */
package com.quararen.base.service.room

import com.quararen.base.TTService
import com.quararen.base.been.HttpPageDataBean
import com.quararen.base.been.PartyRoomItemBean
import com.quararen.base.been.RadioRoomItemBean
import com.quararen.base.been.VoiceHostModel
import com.quararen.base.been.base.CommonListResult
import com.quararen.base.been.room.PersonRoomItemBean
import com.galmeto.annotation.AutoApi
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface RoomListService {
    @FormUrlEncoded
    @POST("voice/chat/hot_list_sub")
    @AutoApi
    @TTService
    suspend fun fetchHotVoiceHosts(
        @Field("uid") uid: String
    ): CommonListResult<VoiceHostModel>

    @FormUrlEncoded
    @POST("chat2002/label_room_list")
    @AutoApi
    suspend fun fetchLabelRooms(
        @Field("label") label: String
    ): List<PartyRoomItemBean>

    @FormUrlEncoded
    @POST("chat1011/collect_list")
    @AutoApi
    suspend fun fetchCollectRooms(
        @Field("page") page: String
    ): List<PartyRoomItemBean>

    @GET("chat2006/radio_list")
    @AutoApi
    suspend fun fetchRadioRooms(): List<RadioRoomItemBean>

    /**
     * The page number travels as a String form field, and the reply is unwrapped into the paged
     * HttpPageDataBean shape rather than a plain list.
     */
    @FormUrlEncoded
    @POST("new2009/personal_list")
    @AutoApi
    suspend fun fetchPersonalRooms(
        @Field("page") page: String
    ): HttpPageDataBean<PersonRoomItemBean>

}
